/*
 * Adapts a user-login plugin interface to BDGameSDK. configDeveloperInfo must run first, because
 * it initialises the SDK and registers the account-change and session-invalid listeners. Every
 * outcome reaches the game through UserWrapper.onActionResult: 0 with the uid on login, BACK_CODE
 * on cancel, and 2 on any logout. SDK calls are always posted to the main thread.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;

import java.util.Hashtable;

public class UserDuoku implements InterfaceUser{
	
	private static final int BACK_CODE = 100;
	/**
	 * Holds the access token captured on a successful login. getSessionID returns it, and logout
	 * does not clear it.
	 */
	private String mSession;

    /**
     * Set to this instance in the constructor, and passed to UserWrapper by the callbacks as the
     * reporting plugin.
     */
    public UserDuoku mAdapter = null; 
    public Context mContext = null;

    public UserDuoku(Context context) {
        mContext = context;
        mAdapter = this;        
    }

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		String appid = cpInfo.get("appId");
		String appKey = cpInfo.get("appKey");
		
		// parseInt throws NumberFormatException when appId is missing or not a decimal integer,
		// and this happens before any SDK work starts.
		int appId = Integer.parseInt(appid);
		final BDGameSDKSetting setting
        = new BDGameSDKSetting();
		
		setting.setAppID(appId);
		setting.setAppKey(appKey);
		setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		setting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		// Both listeners are registered right after init is called, without waiting for its
		// response, whose result code is ignored.
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {

            	BDGameSDK.init((Activity) mContext, setting,
                        new IResponse<Void>() {
                            @Override
                            public void onResponse(int resultCode,
                                                   String resultDesc, Void extraData) {

                                // resultCode 为初始化返回码
                            }
                        });
            	
            	setSuspendWindowChangeAccountListener();
            	setSessionInvalidListener();
            }
        });
	}

	@Override
	public void login() {
		
		 PluginWrapper.runOnMainThread(new Runnable() {
	            @Override
	            public void run() {

			BDGameSDK.login(new IResponse<Void>(){

				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					System.out.println("wei   this resultCode is "+resultCode);
					// Code 0 reports success with the uid and stores the token. Code -20 reports a
					// cancel with BACK_CODE.
					switch (resultCode) {
                
					case 0: // 登录成功
						System.out.println("wei     resultdesc   "+resultDesc);
						String uid = BDGameSDK.getLoginUid();
						UserWrapper.onActionResult(UserDuoku.this.mAdapter, 0,uid);
						mSession = BDGameSDK.getLoginAccessToken();	
						System.out.println("wei   userid  = "+uid);
						break;
					case -20: // 取消登录
						UserWrapper.onActionResult(UserDuoku.this.mAdapter, BACK_CODE,"");
						break;
					case -21:
						// Code -21 logs out instead of reporting a login result, so the game
						// receives code 2.
						logout();
						break;
					// Any other code reports nothing, so the game gets no login result.
					default:
						break;
					}
				}
				
			});
	            }
		 });
	}

	@Override
	public void logout() {
		PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				BDGameSDK.logout();		
				// Reports 2 right after asking the SDK to log out, whatever the outcome. This path
				// is also reached from login code -21 and from the session-invalid listener.
				UserWrapper.onActionResult(UserDuoku.this.mAdapter, 2, "");
			}
		});
	}	

	public void setSuspendWindowChangeAccountListener() {
		  BDGameSDK.setSuspendWindowChangeAccountListener(
		          new IResponse<Void>() {
		              @Override
		              public void onResponse(int resultCode, String resultDesc, Void extraData) {
		                  // Reports 2 for every result code.
		                  UserWrapper.onActionResult(UserDuoku.this.mAdapter,2,"");
		              }
		          });
		}

	public void setSessionInvalidListener() {
		 BDGameSDK.setSessionInvalidListener(
		          new IResponse<Void>() {
		              @Override
		              public void onResponse(int resultCode, String resultDesc, Void extraData) {
		                  // Only result code 0 leads to logout. Other codes are ignored.
		                  if (resultCode == 0) {
		                      logout();
		                  }
		              }
		          });
		}

	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public String getSessionID() {
		return mSession;
	}

	@Override
	public void setDebugMode(boolean debug) {
		
	}

	@Override
	public String getSDKVersion() {
		return null;
	}

	@Override
	public String getPluginVersion() {
		return null;
	}

}
