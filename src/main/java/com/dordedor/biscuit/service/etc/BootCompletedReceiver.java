package com.dordedor.biscuit.service.etc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordedor.biscuit.service.server.ServerApi;
import com.dordedor.biscuit.util.AppPreferences;

/**
 * 디바이스 부팅을 완료한 후 호출되는 리시버.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The reminder reschedule below runs on every boot, whether or not auto-login is set.
		ServerApi session = ServerApi.getInstance(context);
		
		// 자동로그인 모드일 경우에만 서비스 구동
		if (session.isAutoLogin()) {
			AppPreferences prefs = new AppPreferences(context);

			final boolean isPollingEnabled = prefs.pollingEnabledPref().get();
			
			final boolean isNotifsEnabled = prefs.notificationsEnabledPref().get();

			// The service starts only when both polling and notifications are on. Either one off
			// leaves it stopped.
			if (isPollingEnabled && isNotifsEnabled) {
				BakeItService_.serviceBuilder(context).start();
			} // if -- [ON]
					
		} // if -- 자동로그인 상태이면
		
		// 리마인더는 자동로그인 여부와 상관없이 다시 예약
		Reminders.getInstance(context).reschedule();
	}
}
