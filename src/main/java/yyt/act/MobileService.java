package yyt.act;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 主页面绑定的服务，通过ExtBinder交出服务对象
 */
public class MobileService extends Service {

	private final IBinder binder = new ExtBinder();

	/**
	 * MasterPage casts the binder it receives to this type.
	 */
	public class ExtBinder extends Binder {
		public MobileService getService() {
			return MobileService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
