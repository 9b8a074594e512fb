/*
 * Hand-written Binder interface with two calls, doFirstAction and doSecondAction, that take no
 * arguments and return nothing. Service1Stub is the service side: onTransact checks the descriptor
 * token, runs the matching method and writes only a no-exception marker. Service1Proxy is the
 * client side that asInterface returns for a remote binder. Each proxy method sends nothing but
 * the token, then reads the marker, which throws if the reply carries an exception. Transaction
 * codes start at FIRST_CALL_TRANSACTION, as in Service2Interface, so only the descriptor tells the
 * two interfaces apart.
 */
package com.zalvivio.driver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Service1Interface extends IInterface {
	void doFirstAction() throws RemoteException;

	void doSecondAction() throws RemoteException;

	abstract class Service1Stub extends Binder implements Service1Interface {  // 服务端的一端
		private static final String DESCRIPTOR = "com.zalvivio.driver.Service_1";  // 两端（包括服务端和客户端）的binder都有相同的接口描述符
		static final int TRANSACTION_doFirstAction = IBinder.FIRST_CALL_TRANSACTION + 0;  // 事务ID
		static final int TRANSACTION_doSecondAction = IBinder.FIRST_CALL_TRANSACTION + 1;  // 事务ID

		public Service1Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static Service1Interface asInterface(IBinder binder) {
			if(binder == null) {
				return null;
			}
			IInterface in = binder.queryLocalInterface(DESCRIPTOR);
			if (in != null && in instanceof Service1Interface) {  // 同一进程内，直接返回本地Binder对象
				return (Service1Interface) in;
			}

			return new Service1Proxy(binder);  // 跨进程时返回代理对象
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:  // 系统事务ID
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_doFirstAction:  // 自定义事务ID
					// enforceInterface throws SecurityException if the caller wrote a different
					// descriptor, for example a Service2 proxy sending the same code to this
					// binder.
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
			// Codes not handled above fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Service1Proxy implements Service1Interface {
			private IBinder remote;

			Service1Proxy(IBinder binder) {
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
					remote.transact(Service1Stub.TRANSACTION_doFirstAction, data, reply, 0);  // 与服务端的onTransact相对应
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
					remote.transact(Service1Stub.TRANSACTION_doSecondAction, data, reply, 0);  // 与服务端的onTransact相对应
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
