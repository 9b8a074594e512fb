/*
 * Hand-written Binder interface with a single call, getMessage, that returns a string from another
 * process. A service extends MyAidlStub and implements getMessage. A client passes the IBinder it
 * receives to asInterface, which returns the stub itself in the same process and a proxy
 * otherwise. The proxy writes the descriptor token, sends TRANSACTION_getMessage, then reads the
 * no-exception marker and the string, in the same order that onTransact writes them.
 */
package com.zalvivio.driver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MyAidlInterface extends IInterface {
	String getMessage() throws RemoteException;

	abstract class MyAidlStub extends Binder implements MyAidlInterface {  // 服务端的一端
		private static final String DESCRIPTOR = "com.zalvivio.driver.IMyAidlInterface";  // 两端（包括服务端和客户端）的binder都有相同的接口描述符
		static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION + 0;  // 事务ID

		public MyAidlStub() {
			// Registering the descriptor is what lets queryLocalInterface in asInterface find this
			// object in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static MyAidlInterface asInterface(IBinder binder) {
			if(binder == null) {
				return null;
			}
			IInterface in = binder.queryLocalInterface(DESCRIPTOR);
			if (in != null && in instanceof MyAidlInterface) {  // 同一进程内，直接返回本地Binder对象
				return (MyAidlInterface) in;
			}

			return new MyAidlProxy(binder);  // 跨进程时返回代理对象
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:  // 系统事务ID
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_getMessage:  // 自定义事务ID
					data.enforceInterface(DESCRIPTOR);  // 确保使用时请求的接口是服务端的这个接口
					String string = getMessage();
					reply.writeNoException();  // 说明执行过程中没有出现异常
					reply.writeString(string);  // 将调用结果写入reply中
					return true;
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class MyAidlProxy implements MyAidlInterface {
			private IBinder remote;

			MyAidlProxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getMessage() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking two-way call, so reply is filled before
					// transact returns.
					remote.transact(MyAidlStub.TRANSACTION_getMessage, data, reply, 0);  // 与服务端的onTransact相对应
					reply.readException();  // 检查返回的是否出现异常
					result = reply.readString();  // 取回服务端调用结果
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
		}
	}
}
