/*
 * Shows the driver's profile page (name, rating, plate number, bound car count, withdrawable cash,
 * avatar and an invite QR code) and routes taps on its rows to other screens. Driver data lives on
 * the shared app object. bindDriverViews copies it into the views, and fetchDriverInfo or
 * fetchDriverInfoAndShare reload it from the user-info service, store it back on app and rebind.
 * EventBus events also trigger rebinding. The walletPending flag links a wallet tap to the fetch
 * callback, so a tap made before driver data exists still opens the wallet once the data arrives.
 * loadDashBoard chains into loadCarCount to refresh the bound-car count.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarCount;
import com.zalvivio.driver.carmanager.data.DashBoard_Info;
import com.zalvivio.driver.cst.ui.CarButlerMain_Activity;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.ui.account.FeedBackActivity;
import com.zalvivio.driver.ui.account.InstallActivity;
import com.zalvivio.driver.ui.account.SharedActivity;
import com.zalvivio.driver.ui.account.UserInfoActivity;
import com.zalvivio.driver.ui.account.onlinetime.OnlineTimeShowActivity;
import com.zalvivio.driver.ui.account.stroke.NewStrokeActivity;
import com.zalvivio.driver.ui.account.wallet.NewWalletActivity;
import com.zalvivio.driver.ui.platenumber.PlateNumberManagerActivity;
import com.zalvivio.driver.util.ActionHelper;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.event.DriverInfoHolder;
import com.zalvivio.driver.util.event.IndexHolder;
import com.zalvivio.driver.widget.SquaredImageView;
import com.zalvivio.driver.widget.roundimageview.RoundImageOptions;
import com.zalvivio.frame1.base.BaseFragment;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.TokenCache;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;

//我的
public class MyFragment extends BaseFragment {
	@BindView(R.id.driver_head) ImageView imageViewHead;//头像
	@BindView(R.id.tv_driver_name) TextView textViewName;//姓名
	@BindView(R.id.tv_can_withdrawals) TextView canWithdrawals;//可提现金额
	@BindView(R.id.rb_score) RatingBar mRbScore;
	@BindView(R.id.id_Qrcodeimg)
    SquaredImageView orcondeImg;
	@BindView(R.id.tvCarNum)
	TextView tvCarNum;
	@BindView(R.id.tv_bind_cars)
    TextView bindCars;

    /**
     * Set in onViewCreated so that setUserVisibleHint refreshes only once the views are bound; a
     * refresh requested before then is left to onActivityCreated.
     */
    private boolean viewCreated;
	/**
	 * Set by a wallet tap and read by the fetchDriverInfo callback to decide whether to open the
	 * wallet; onResume clears it so a later fetch does not reopen it.
	 */
	private boolean walletPending = false;

	private DecimalFormat scoreFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
	private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();
	/**
	 * Copy of app's driver info taken in bindDriverViews. onClick uses whether it is null to
	 * choose between opening a screen directly and fetching first.
	 */
	private DriverInfo driverInfo;
	/**
	 * Holds the last dashboard response received by loadDashBoard.
	 */
	private ApiResponse<DashBoard_Info> dashBoard = null;
    /**
     * Rebuilt each time bindDriverViews sees a non-empty invite code.
     */
    private Bitmap qrBitmap=null;
    /**
     * Prefix that the invite code is appended to before it is encoded as a QR image.
     */
    private String shareUrl = "http://h5.share.example/html/share.html?invite=";

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_my2, null);
		return contentView;
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreated = true;

		// Registration is released only in onDestroy, so a recreated view would otherwise register
		// the same subscriber a second time.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		ButterKnife.bind(this, view);
		// Renders whatever driver data app already holds, before any network refresh.
		bindDriverViews();
	}

	@Override public void onDestroyView() { super.onDestroyView(); }

	@Override public void onDestroy() {
		super.onDestroy();
		// Unregistering here rather than in onDestroyView keeps events flowing while the view is
		// torn down and rebuilt.
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}


    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible after its view exists, such as when a pager
        // switches to it.
        if (isVisibleToUser && viewCreated) {
            refreshData();
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the fragment being visible from the start, when setUserVisibleHint ran before
        // viewCreated was set.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    private void refreshData() {
        fetchDriverInfo();
    }

    @Override public void onResume() {
	    super.onResume();
	    // Resuming means any wallet launch has already happened or been abandoned.
	    walletPending = false;
	}

	private void bindDriverViews() {
		// Everything below is skipped silently while app has no driver info or no result.
		driverInfo = app.getDriverInfo();
		if (driverInfo != null && driverInfo.result != null) {
			// driverServerScore must be a numeric string; null or non-numeric text makes
			// parseFloat throw.
			mRbScore.setRating(Float.parseFloat( driverInfo.result.driverServerScore ));
			textViewName.setText(driverInfo.result.getDriverName());
			LogUtils.debug("-->driverInfo goCar is " + driverInfo.result.goCar);
			tvCarNum.setText(driverInfo.result.numberPlate);
			// Concatenating with an empty string hands setText a String, so a numeric count is
			// shown as text rather than taken as a resource id.
			bindCars.setText(""+driverInfo.result.bind_car_num);
			canWithdrawals.setText(driverInfo.result.usable_cash);
			String driverCover = driverInfo.result.driverCover;
			if (!TextUtils.isEmpty(driverCover)){
				// Loads the avatar as an oval sized to img_targetMyWidth, showing the default head
				// icon while loading or on error. The activity tag lets Picasso pause or cancel
				// these requests as a group.
				Picasso.with(getActivity())
						.load(driverCover)
						.transform(new RoundImageOptions()
								.cornerRadius(5.0F)
								.oval(true)
								.build())
						.placeholder(R.mipmap.icon_user_head)
						.error(R.mipmap.icon_user_head)
						.resizeDimen(R.dimen.img_targetMyWidth, R.dimen.img_targetMyWidth)
						.centerInside()
						.tag(getActivity())
						.into(imageViewHead);
			}

			String driver_invitecode = driverInfo.result.driver_invitecode;
			if (!TextUtils.isEmpty(driver_invitecode)){
                // For example, invite code AB12 produces a bitmap that encodes the prefix followed
                // by AB12.
                qrBitmap = AppUtils.createQrBitmap(shareUrl+driver_invitecode);
                orcondeImg.setImageBitmap(qrBitmap);
            }
		}
	}

	/**
	 * Fired when another part of the app updates driver info; rebinds from app.
	 */
	@Subscribe public void onRefreshEvent(DriverInfoHolder driverInfoHolder) {
	 	bindDriverViews();
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onScoreEvent(BaseBody baseBody) {
		if (app.getDriverInfo() != null && app.getDriverInfo().result != null) {
			String driverScore = app.getDriverInfo().result.driverServerScore;
		}
	}



	@OnClick({ R.id.tvModiCarNum, R.id.driver_head, R.id.wallet_layout, R.id.stroke_layout, R.id.chelian_layout, R.id.install_layout,
			R.id.share_layout, R.id.feedback_layout, R.id.share_activity, R.id.layout_PlateNum, R.id.tvCarNum,
			R.id.tv_driver_name, R.id.tv_myinfo, R.id.linearServiceTime}) public void onClick(View view) {
		switch (view.getId()) {
		case R.id.driver_head:
			Intent intent = new Intent(activity, UserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.wallet_layout:
			// Set before the null check so that, if a fetch is needed, its callback knows to open
			// the wallet.
			walletPending = true;
			ActionHelper.record(buildActionLog("23").toString());
			// A null driverInfo means bindDriverViews has not yet found data on app, so the data
			// is fetched first.
			if (driverInfo != null) {
				Intent busStrokeIntent1 = new Intent(activity, NewWalletActivity.class);
				startActivity(busStrokeIntent1);
			} else {
				fetchDriverInfo();
			}
			break;
		case R.id.stroke_layout:
			ActionHelper.record(buildActionLog("22").toString());
			Intent busStrokeIntent = new Intent(activity, NewStrokeActivity.class);
			startActivity(busStrokeIntent);
			break;
		case R.id.share_layout:
		case R.id.share_activity:
			ActionHelper.record(buildActionLog("26").toString());
			// With no driver data, fetchDriverInfoAndShare opens the share screen itself after a
			// successful load.
			if (driverInfo != null) {
				Intent intent2 = new Intent(activity, SharedActivity.class);
				startActivity(intent2);
			} else {
				fetchDriverInfoAndShare();
			}
			break;
		case R.id.chelian_layout:
			ActionHelper.record(buildActionLog("21").toString());
			Intent intent1 = new Intent(activity, CarButlerMain_Activity.class);
			startActivity(intent1);
			break;
		case R.id.install_layout:
			ActionHelper.record(buildActionLog("24").toString());
			Intent intent4 = new Intent(activity, InstallActivity.class);
			startActivity(intent4);
			break;
		case R.id.feedback_layout:
			ActionHelper.record(buildActionLog("25").toString());
			Intent intent5 = new Intent(activity, FeedBackActivity.class);
			startActivity(intent5);
			break;
			// Three views share one target: the plate-number manager.
			case R.id.tvModiCarNum:
				case R.id.tvCarNum:
			case R.id.layout_PlateNum:
				Intent intent6 = new Intent(getContext(), PlateNumberManagerActivity.class);
				startActivity(intent6);
				break;
		case R.id.tv_driver_name:
		case R.id.tv_myinfo:
			Intent intent7 = new Intent(activity, UserInfoActivity.class);
			startActivity(intent7);
			break;
		case R.id.linearServiceTime:
			Intent intent8 = new Intent(getActivity(), OnlineTimeShowActivity.class);
			startActivity(intent8);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops silently when no token is cached. Only a response whose isSuccess is true changes
	 * anything: it stores the driver on app, saves the bank card, rebinds and may open the wallet.
	 */
	private void fetchDriverInfo() {
		LogUtils.debug("----myFragment 1getuseriNFO");
		String authToken = TokenCache.API_USER_TOKEN.getValue(app);
		if (TextUtils.isEmpty(authToken)) return;
		Function<DriverInfo, Void> onSuccess = new Function<DriverInfo, Void>() {
			@Override public Void apply(@NonNull DriverInfo driverInfo) throws Exception {
				if (driverInfo.isSuccess()) {
					app.setDriverInfo(driverInfo);
					// The driver id and the bank card are cached separately from the DriverInfo
					// object, for readers elsewhere.
					app.setDriverId( driverInfo.result.driverId);
					//存储银行卡号
					CacheKeys.card.putValue(driverInfo.result.driver_bankCard, app);
					bindDriverViews();
					// walletPending is not cleared here; onResume clears it after the wallet
					// screen returns.
					if (walletPending) {
						Intent busStrokeIntent1 = new Intent(activity, NewWalletActivity.class);
						startActivity(busStrokeIntent1);
					}
				}
				return null;
			}
		};
		// No failure callback is passed, so an error leaves the screen unchanged.
		userInfoService.getDriverInfo(authToken, onSuccess, null);
	}

	/**
	 * Same load as fetchDriverInfo, but a successful response ends by opening the share screen,
	 * and the bank card is not cached.
	 */
	private void fetchDriverInfoAndShare() {
		LogUtils.debug("=====MyFragment getUseInfo");
		String authToken = TokenCache.API_USER_TOKEN.getValue(app);
		if (TextUtils.isEmpty(authToken)) return;
		Function<DriverInfo, Void> onSuccess = new Function<DriverInfo, Void>() {
			@Override public Void apply(@NonNull DriverInfo driverInfo) throws Exception {
				if (driverInfo.isSuccess()) {
					app.setDriverInfo(driverInfo);
					app.setDriverId( driverInfo.result.driverId);
					bindDriverViews();
					Intent intent3 = new Intent(activity, SharedActivity.class);
					startActivity(intent3);
				}
				return null;
			}
		};

		// The failure path only calls hideLoading; nothing is shown to the user.
		Function<Throwable, Void> onFailed = new Function<Throwable, Void>() {
			@Override public Void apply(@NonNull Throwable throwable) throws Exception {
				hideLoading();
				return null;
			}
		};

		userInfoService.getDriverInfo(authToken, onSuccess, onFailed);
	}

	/**
	 * Index 3 resets the appoint flag to 0; any other index is ignored.
	 */
	@Subscribe public void onAppointEvent(IndexHolder indexHolder) {
		if (indexHolder.getIndex() == 3) {
			timber.log.Timber.e("从车辆管家返回");
			app.setIsAppintFlag(0);
		}
	}


	// 加载工作台界面车辆展示
	private CarManagerInterfaceImplServieProvider carManagerProvider;
	/**
	 * Creates the car-manager provider on first use and shares it with loadCarCount.
	 */
	private void loadDashBoard(final String driverID) {
		if (carManagerProvider == null) {
			carManagerProvider = new CarManagerInterfaceImplServieProvider();
		}
		ApiSubscriber dashBoardSubscriber = new ApiSubscriber(){
			@Override
			public void onNext(Object data) {
				// The unchecked cast assumes getDashBoard always delivers an ApiResponse of
				// DashBoard_Info.
				handleDashBoard((ApiResponse<DashBoard_Info>) data);
			}

			@Override
			public void onError(Throwable throwable) {
				super.onError(throwable);
				// Shows the error message as a short toast after the base class has handled the
				// error.
				Toaster.showShort(throwable.getMessage());
			}

			// 以下显示数据
			public void handleDashBoard(ApiResponse<DashBoard_Info> dashBoardApiResponse) {
				// Passes the response to ApiSubscriber's own onNext before this class handles it.
				super.onNext(dashBoardApiResponse);
				dashBoard = dashBoardApiResponse;
				LogUtils.error("----> getDashBoard " + GsonUtils.toJson(dashBoard));
				// On success the fleet id is saved with a synchronous commit. loadCarCount then
				// runs with the driver id from the driverInfo field, not the driverID argument, so
				// that field must already hold a result.
				if (dashBoard.isSuccess()){
					//保存公司ID
					CommonPrefs.putIntCommit(activity, AppConstants.FLEET_ID,dashBoard.data.getFid());

					//拉取管理车辆
					loadCarCount(driverInfo.result.driverId,dashBoard.data.getFid());

				}
			}

		};
		carManagerProvider.getDashBoard(driverID, dashBoardSubscriber);
	}

	//管理车辆个数
	private void loadCarCount(final String driverId ,int fid) {
		// Creates the provider here too, so this method also works when called without
		// loadDashBoard.
		if (carManagerProvider == null) {
			carManagerProvider = new CarManagerInterfaceImplServieProvider();
		}
		ApiSubscriber getCarCountSubscriber = new ApiSubscriber(){
			@Override
			public void onNext(Object data) {
				handleCarCount((ApiResponse<CarCount>) data);
			}

			@Override
			public void onError(Throwable throwable) {
				super.onError(throwable);
				Toaster.showShort(throwable.getMessage());
				// A failed request shows zero bound cars.
				bindCars.setText("0");
			}

			// 以下显示数据
			public void handleCarCount(ApiResponse<CarCount> carCountApiResponse) {
				super.onNext(carCountApiResponse);
				LogUtils.error("-----> getCarCount " + GsonUtils.toJson(carCountApiResponse));
				// For example, a successful response with count 3 shows "3"; an unsuccessful one
				// shows "0".
				if (carCountApiResponse.isSuccess()){
					bindCars.setText(""+carCountApiResponse.data.getCount());
				}else {
					bindCars.setText("0");
				}
			}

		};
		carManagerProvider.getCarCount(driverId, fid,getCarCountSubscriber);
	}

}
