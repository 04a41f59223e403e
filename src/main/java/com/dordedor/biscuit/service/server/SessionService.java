package com.dordedor.biscuit.service.server;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.dordedor.common.ui.ErrorDialogs;
import com.dordedor.common.net.CompletionListener;
import com.dordedor.common.net.ServerError;
import com.dordedor.common.net.TokenStore;
import com.dordedor.common.net.request.RequestParams;
import com.dordedor.biscuit.service.data.DataCleaner;
import com.dordedor.biscuit.service.data.Navigator;
import com.dordedor.biscuit.service.widget.WidgetUpdater;
import com.dordedor.biscuit.ui.StartActivityBuilder;
import com.dordedor.biscuit.ui.StartActivity_;
import com.dordedor.biscuit.util.AppPreferences;
import com.dordedor.biscuit.util.DeviceInfo;
import com.google.b.z;

import java.util.Calendar;

/**
 * HTTP API 세션을 관리하는 서비스
 * 
 * 서버와의 인증을 담당합니다.
 *
 */
public class SessionService {

	/**
	 * Shared error passed to callers when fetchCurrentUser returns without making a request.
	 */
	public static ServerError skippedLoginError = new ServerError(HTTP_BAD_REQUEST, "skipped login", "");

	Context context;

	AppPreferences preferences;
	
	/** 초기화 @see SessionService#initUser */
	private User user;

	WidgetUpdater updater;
	
	Navigator navigator;

	DataCleaner cleaner;

	private TokenStore tokenStore;

	/** 초기화 */
	void initUser() {
		// Only the ID is restored from preferences. Name, email and the password flag stay empty
		// until fetchCurrentUser succeeds.
		user = new User(); // 사용자 초기화
		user.mId = preferences.userIdPref().get();
		tokenStore = TokenStore.getInstance(context);
	}

	public void onSessionEnded() {
		// Called with false, this stores autoLogin=false and signedIn=true.
		applyLoginState(false);
		navigator.navigateTo("Biscuit Box");
		cleaner.cleanAll();
		// Stores the current time in milliseconds as the last activity, after cleanup.
		preferences.lastActivityPref().set(Calendar.getInstance().getTimeInMillis());
	}

	/** 세션 정보 초기화 */
	private void clearSession() {
		user.mId = null;
		preferences.userIdPref().clear();
		preferences.autoLoginPref().clear();
		preferences.signedInPref().set(false);
	}

	public boolean isSignedIn() {
		return preferences.signedInPref().get();
	}
	
	public boolean isAutoLogin() {
		return preferences.autoLoginPref().get();
	}
	
	/**
	 * 로그인 설정 플래그를 변경합니다.
	 * 
	 * @param enabled 로그인 활성화 여부
	 */
	private void applyLoginState(boolean enabled) {
		// 자동 로그인 설정
		preferences.autoLoginPref().set(enabled);
		// signedIn is always stored as the opposite of autoLogin.
		preferences.signedInPref().set(!enabled);
	}

	/**
	 * 로그인된 사용자 정보를 갱신합니다.
	 * 
	 * @param user User 객체 @see User
	 */
	private void setUser(User user) {
		this.user = user;
	}
	
	// 사용자ID 갱신
	private void setUserId(String userId) {
		// Keeps the in-memory ID and the stored preference the same. User must already exist from
		// initUser.
		user.mId = userId;
		preferences.userIdPref().set(userId);
	}

	// 사용자ID를 알려줌
	public String getUserId() {			
		return user.mId;
	}
	
	// 사용자이름를 알려줌
	public String getFullName() {		
		return user.mFullName;
	}

	// 주소메일를 알려줌
	public String getEmail() {	
		return user.mEmail;
	}
		
	// 비밀번호 설정 여부를 알려줌
	public boolean hasPassword() {
		return user.mHasPassword;
	}
		
	/**
	 * HTTP 요청 파라미터를 생성합니다.
	 * 
	 * @return 요청파라미터 결과값 @see RequestParams
	 */
	private RequestParams buildRequestParams() {
		// Adds version and device fields to login requests. register builds its parameters without
		// these, except language.
		return new RequestParams().add("app_version", "And " + DeviceInfo.getAppVersion(context))
				.add("os_version", "And " + Build.VERSION.RELEASE)
				.add("device_model", Build.MODEL)
				.add("language", DeviceInfo.getLanguage());
	}

	//
	// Public API
	//

	/**
	 * 현재 로그인된 사용자 데이터(사용자 메일주소, 닉네임, ...)를 서버에 요청하고 적절한 타이밍에 콜백함수 실행합니다.
	 * 
	 * @param listener 서버 요청 이후 실행될 비동기 콜백함수 @see CompletionListener
	 */
	public void fetchCurrentUser(final CompletionListener listener) {
		// While isSignedIn is true, the listener gets skippedLoginError and no request is sent.
		if (isSignedIn()) {
			// 요청하지 않고 skippedLoginError로 콜백합니다.
			listener.onComplete(skippedLoginError, null);
			
			return;
		}

		final z params = buildRequestParams().build();

		tokenStore.request("users/me", params, User.class, new CompletionListener() {

			@Override
			public void onComplete(Throwable t, Object object) {
				ServerError error = (ServerError) t;
				User user = (User) object;
				
				if (error != null) {
					listener.onComplete(error, null);
					
					return;
				}
				
				// On success, the whole User object is replaced. The listener gets no object and
				// must read it through the getters.
				setUser(user);
				
				listener.onComplete(null, null);
			}
			
		});
	}

	/**
	 * 서버로 [로그인] -- 이메일 요청, 로그인 던지기
	 * 
	 * @param email 로그인에 사용할 사용자의 이메일주소
	 * @param password 로그인에 사용할 사용자의 비밀번호
	 * @param listener 로그인 시도 이후 실행될 콜백함수 @see CompletionListener
	 */
	public void loginWithEmail(String email, String password, final CompletionListener listener) {
		final z params = buildRequestParams()
				.add("email", email)
				.add("password", password)
				.build();

		tokenStore.request("login", (Object) params, z.class, new CompletionListener() {

			@Override
			public void onComplete(Throwable t, Object object) {
				ServerError error = (ServerError) t;
				z info = (z) object;
				
				if (error != null) {
					listener.onComplete(error, null);
					
					return;
				}
				
				// The user ID and login flags are updated before the caller's listener runs, so
				// the listener sees the new state.
				handleLoginResponse(info);
				
				listener.onComplete(null, null);
			}
			
		});
	}

	/**
	 * 서버로 [페이스북 연동] -- 토큰 요청, 연동 시도
	 * 
	 * @param accessToken 페이스북 유저 인증 토큰
	 * @param listener 페이스북 연동 시도 이후 실행할 콜백함수 @see CompletionListener
	 */
	public void loginWithFacebook(String accessToken, final CompletionListener listener) {
		final z params = buildRequestParams()
				.add("access_token", accessToken)
				.build();

		tokenStore.request("loginFBApp", (Object) params, z.class, new CompletionListener() {

			@Override
			public void onComplete(Throwable t, Object object) {
				ServerError error = (ServerError) t;
				z info = (z) object;
				
				if (error != null) {
					listener.onComplete(error, null);
					
					return;
				}
				
				handleLoginResponse(info);
				
				listener.onComplete(null, null);
			}
			
		});
	}

	/**
	 * 서버로 [Google 연동] -- 토큰 요청, 연동 시도
	 * 
	 * @param accessToken 구글 유저 인증 토큰
	 * @param listener Google 연동 시도 이후 실행될 콜백함수 @see CompletionListener
	 */
	public void loginWithGoogle(String accessToken, final CompletionListener listener) {
		final z params = buildRequestParams()
				.add("access_token", accessToken)
				.build();

		tokenStore.request("loginGoogle", (Object) params, z.class, new CompletionListener() {

			@Override
			public void onComplete(Throwable t, Object object) {
				ServerError error = (ServerError) t;
				z info = (z) object;
				
				if (error != null) {
					listener.onComplete(error, null);
					
					return;
				}
				
				handleLoginResponse(info);
				
				listener.onComplete(null, null);
			}
			
		});
	}

	/**
	 * 서버로 [회원가입 연동] -- 회원가입 요청, 연동 시도
	 * 
	 * @param email 회원가입시 사용할 사용자의 이메일 주소
	 * @param password 비밀번호
	 * @param fullName 회원가입시 표시될 사용자 이름
	 * @param listener 회원가입 시도 이후 실행될 콜백함수 @see CompletionListener
	 */
	public void register(String email, String password, String fullName, final CompletionListener listener) {
		final z params = new RequestParams()
				.add("email", email)
				.add("password", password)
				.add("full_name", fullName)
				.add("language", DeviceInfo.getLanguage())
				.build();

		tokenStore.request("users", (Object) params, z.class, new CompletionListener() {

			@Override
			public void onComplete(Throwable t, Object object) {
				ServerError error = (ServerError) t;
				z info = (z) object;
				
				if (error != null) {
					listener.onComplete(error, null);
					
					return;
				}
				
				handleLoginResponse(info);
				
				listener.onComplete(null, null);
			}
		});
	}

	/**
	 * 로그인 응답을 처리합니다.
	 * @param info 로그인 요청에 대한 응답
	 */
	private void handleLoginResponse(z info) {
		// "id" 또는 "user_id" 값을 사용자 ID로 저장
		if (info.a("id")) {
			// "id" wins when both keys are present. If neither is present, the ID is left as it
			// was, but the login flags are still set.
			setUserId(info.c("id").c());
		} else if (info.a("user_id")) {
			setUserId(info.c("user_id").c());
		}
		
		applyLoginState(true);
	}
	
	/** 로그아웃 관리 */
	public void logout() {
		// Local session state is cleared first, then the tokens, then widgets refresh and the app
		// navigates to the start screen.
		clearSession();

		// clear tokens
		tokenStore.clear();

		updater.updateWidgets();
		
		navigator.goToStart();
	}

	/** 로그아웃 후 인트로 화면으로 이동*/
	public void logoutAndRestart() {
		logout();
		
		((StartActivityBuilder) StartActivity_
				.intentBuilder(context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.start();
	}
	
	/**
	 * 로그아웃하고 에러 메시지를 보여준 뒤 주어진 화면(Activity) 를 종료합니다.
	 * @desc 에러 메시지를 사용자에게 노출 + 확인 버튼 누를 시 화면 닫음, 즉 Activity 종료
	 * @param activity 화면 -- 액티비티 클래스
	 * @param error 서버 에러
	 */
	public void showErrorAndLogout(final Activity activity, final ServerError error) {
		logout();
		
		try {
			// Falls back to the raw message when there is no message for the user.
			ErrorDialogs.show(activity, error.userMessage != null ? error.userMessage : error.message, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					activity.finish();
				}
			});
		} catch (Exception e) {
			// If the dialog can't be shown, the activity is still finished, so the user is never
			// left on the screen.
			activity.finish();
		}
	}
	
	/** User information that SessionService manages. */
	class User {

		String mId;

		String mFullName;

		String mEmail;

		boolean mHasPassword;
	}
}
