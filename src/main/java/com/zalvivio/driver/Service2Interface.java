/*
 * Hand-written Binder interface with two calls, doFirstAction and doSecondAction, that take no
 * arguments and return nothing. Service2Stub is the service side: onTransact verifies the
 * descriptor token, calls the matching method and replies with only a no-exception marker.
 * Service2Proxy is the client side that asInterface returns when the binder is not local. Each
 * proxy method writes just the token, waits for the reply and reads the marker, which throws if
 * the reply carries an exception. The codes match Service1Interface, so the descriptor is the only
 * thing keeping calls from reaching the wrong interface.
 */
package com.zalvivio.driver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Service2Interface extends IInterface {
	void doFirstAction() throws RemoteException;

	void doSecondAction() throws RemoteException;

	abstract class Service2Stub extends Binder implements Service2Interface {  // 服务端的一端
		private static final String DESCRIPTOR = "com.zalvivio.driver.Service_2";  // 两端（包括服务端和客户端）的binder都有相同的接口描述符
		static final int TRANSACTION_doFirstAction = IBinder.FIRST_CALL_TRANSACTION + 0;  // 事务ID
		static final int TRANSACTION_doSecondAction = IBinder.FIRST_CALL_TRANSACTION + 1;  // 事务ID

		public Service2Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static Service2Interface asInterface(IBinder binder) {
			if(binder == null) {
				return null;
			}
			IInterface in = binder.queryLocalInterface(DESCRIPTOR);
			if (in != null && in instanceof Service2Interface) {  // 同一进程内，直接返回本地Binder对象
				return (Service2Interface) in;
			}

			return new Service2Proxy(binder);  // 跨进程时返回代理对象
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:  // 系统事务ID
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_doFirstAction:  // 自定义事务ID
					// enforceInterface throws SecurityException when the caller's token names
					// another descriptor, for example a Service1 proxy sending this same code.
					data.enforceInterface(DESCRIPTOR);  // 确保使用时请求的接口是服务端的这个接口
					doFirstAction();
					reply.writeNoException();  // 说明执行过程中没有出现异常
					return true;
				case TRANSACTION_doSecondAction:  // 自定义事务ID
					data.enforceInterface(DESCRIPTOR);  // 确保使用时请求的接口是服务端的这个接口
					doSecondAction();
					reply.writeNoException();  // 说明执行过程中没有出现异常
					return true;
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Service2Proxy implements Service2Interface {
			private IBinder remote;

			Service2Proxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void doFirstAction() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Service2Stub.TRANSACTION_doFirstAction, data, reply, 0);  // 与服务端的onTransact相对应
					reply.readException();  // 检查返回的是否出现异常
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void doSecondAction() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Service2Stub.TRANSACTION_doSecondAction, data, reply, 0);  // 与服务端的onTransact相对应
					reply.readException();  // 检查返回的是否出现异常
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
		}
	}
}
