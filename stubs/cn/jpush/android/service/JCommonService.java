/*
 * Stand-in for JPush's JCommonService (a push cloud, not served): the service the push SDK binds to
 * keep its connection; here it is a plain service that nothing binds.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
