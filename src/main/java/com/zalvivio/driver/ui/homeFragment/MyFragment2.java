/*
 * Shows a profile page with the driver's name, score, avatar and online-time text, and routes taps
 * to account screens. It reads and writes driver data through the DriverApp that initApp obtains.
 * bindDriverViews renders that data on every resume and on each DriverInfoHolder event, and
 * fetchDriverInfo runs as soon as the view exists. When the driver is online, most taps first set
 * the appoint flag to 1; an IndexHolder event with index 3 resets it to 0. The wallet and share
 * rows never open directly: they fetch fresh driver info and navigate from the success callback.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.ui.CarButlerMain_Activity;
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
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.event.DriverInfoHolder;
import com.zalvivio.driver.util.event.IndexHolder;
import com.zalvivio.driver.widget.roundimageview.RoundImageOptions;
import com.zalvivio.frame1.base.BaseFragment;
import com.zalvivio.frame1.util.TokenCache;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

//我的
public class MyFragment2 extends BaseFragment {
	@BindView(R.id.driver_head) ImageView imageViewHead;//头像
	@BindView(R.id.t_name) TextView textViewName;//姓名
	@BindView(R.id.t_score) TextView textViewScore;//评价
	@BindView(R.id.t_integral) TextView textViewIntegral;//积分
	@BindView(R.id.id_mytime) TextView idMytime;//在线时间

	/**
	 * Set by a wallet tap and cleared by the fetch callback just before it opens the wallet, so
	 * the wallet opens once per tap.
	 */
	private boolean walletPending = false;

	private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();

	/**
	 * Must be set by initApp before bindDriverViews, the click handler or any event handler runs.
	 */
	private DriverApp driverApp;


	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_my, null);
		return contentView;
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration is not guarded, so it relies on onViewCreated running once per onDestroyView.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this, view);
		// initApp must come first because fetchDriverInfo's callback and bindDriverViews both use
		// driverApp.
		initApp();
		fetchDriverInfo();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onViewCreated, so events stop once the bound views are
		// gone.
		EventBus.getDefault().unregister(this);
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	@Override public void onResume() {
	    super.onResume();
	    // Rebinding on every resume shows any driver data changed while another screen was on top.
	    bindDriverViews();
	}

	private void initApp(){
		// Casts the application object to DriverApp; the rest of the class relies on that cast
		// succeeding.
		driverApp = (DriverApp) DriverApp.get(app);
	}

	private void bindDriverViews() {
		DriverInfo driverInfo = driverApp.getDriverInfo();
		if (driverInfo != null && driverInfo.result != null) {
			// The score gets the "分" suffix, so a score of 4.8 is shown as 4.8分.
			textViewScore.setText(driverInfo.result.driverServerScore + "分");
			textViewName.setText(driverInfo.result.getDriverName());
			// goCar is shown as the online-time text unchanged.
			idMytime.setText(driverInfo.result.goCar);
			String driverCover = driverInfo.result.driverCover;
			if (!TextUtils.isEmpty(driverCover)){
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
		}
	}

	@Subscribe public void onRefreshEvent(DriverInfoHolder driverInfoHolder) {
	 	bindDriverViews();
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onScoreEvent(BaseBody baseBody) {
		// The total from the event body is shown with the "元" suffix only when cached driver info
		// holds a non-null score.
		if (driverApp.getDriverInfo() != null && driverApp.getDriverInfo().result != null) {
			String driverScore = driverApp.getDriverInfo().result.driverServerScore;
			if (driverScore != null) {
				textViewIntegral.setText(baseBody.result.total + "元");
			}
		}
	}

	@OnClick({ R.id.driver_head, R.id.wallet_layout, R.id.stroke_layout, R.id.chelian_layout, R.id.install_layout, R.id.shared_layout, R.id.feedback_layout, R.id.t_edit,R.id.id_mypoplayout})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.driver_head:
				// Only one of each pair of checks runs. The online branch also sets the appoint
				// flag to 1 before doing the same navigation.
				if (!driverApp.isOnine()){
					Intent intent = new Intent(activity, UserInfoActivity.class);
					startActivity(intent);
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					Intent intent = new Intent(activity, UserInfoActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.t_edit:
				if (!driverApp.isOnine()){
					Intent intent = new Intent(activity, UserInfoActivity.class);
					startActivity(intent);
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					Intent intent = new Intent(activity, UserInfoActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.id_mypoplayout:
				Intent intent2 = new Intent(getActivity(), OnlineTimeShowActivity.class);
				startActivity(intent2);
				break;
			case R.id.wallet_layout:
				if (!driverApp.isOnine()){
					// The wallet is never opened directly; the fetch callback opens it once fresh
					// data arrives.
					walletPending = true;
					fetchDriverInfo();
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					walletPending = true;
					fetchDriverInfo();
				}
				break;

			case R.id.stroke_layout:
				if (!driverApp.isOnine()){
					Intent busStrokeIntent = new Intent(activity, NewStrokeActivity.class);
					startActivity(busStrokeIntent);
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					Intent busStrokeIntent = new Intent(activity, NewStrokeActivity.class);
					startActivity(busStrokeIntent);
				}
				break;
			// Sharing always reloads driver info first, and the callback opens the share screen.
			case R.id.shared_layout:
				if (!driverApp.isOnine()){
					fetchDriverInfoAndShare();
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					fetchDriverInfoAndShare();
				}
				break;
			case R.id.chelian_layout:
				if (!driverApp.isOnine()){
					Intent intent1 = new Intent(activity, CarButlerMain_Activity.class);
					startActivity(intent1);
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					Intent intent1 = new Intent(activity, CarButlerMain_Activity.class);
					startActivity(intent1);
				}
				break;
			case R.id.install_layout:
				if (!driverApp.isOnine()){
					Intent intent4 = new Intent(activity, InstallActivity.class);
					startActivity(intent4);
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					Intent intent4 = new Intent(activity, InstallActivity.class);
					startActivity(intent4);
				}
				break;
			case R.id.feedback_layout:
				if (!driverApp.isOnine()){
					Intent intent5 = new Intent(activity, FeedBackActivity.class);
					startActivity(intent5);
				}
				if(driverApp.isOnine()) {
					driverApp.setIsAppintFlag(1);
					Intent intent5 = new Intent(activity, FeedBackActivity.class);
					startActivity(intent5);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Stops silently without a token. A failed request has no callback, so walletPending can stay
	 * set until a later successful fetch.
	 */
	private void fetchDriverInfo() {
		String authToken = TokenCache.API_USER_TOKEN.getValue(app);
		if (TextUtils.isEmpty(authToken)) return;
		Function<DriverInfo, Void> onSuccess = new Function<DriverInfo, Void>() {
			@Override public Void apply(@NonNull DriverInfo driverInfo) throws Exception {
				if (driverInfo.isSuccess()) {
					driverApp.setDriverInfo(driverInfo);
					driverApp.setDriverId( driverInfo.result.driverId);
					//存储银行卡号
					CacheKeys.card.putValue(driverInfo.result.driver_bankCard, app);
					// Driver data is stored before this check, so the cache updates even if the
					// view is gone. The return skips binding and the wallet launch for a view that
					// no longer exists.
					if (getView() == null) return null;
					bindDriverViews();
					if (walletPending) {
						// Cleared before starting the activity so that a second successful fetch
						// does not open the wallet again.
						walletPending = false;
						Intent busStrokeIntent1 = new Intent(activity, NewWalletActivity.class);
						startActivity(busStrokeIntent1);
					}
				}
				return null;
			}
		};
		userInfoService.getDriverInfo(authToken, onSuccess, null);
	}

	private void fetchDriverInfoAndShare() {
		String authToken = TokenCache.API_USER_TOKEN.getValue(app);
		if (TextUtils.isEmpty(authToken)) return;
		// Shown only after the token check. Both callbacks hide it, and a response whose isSuccess
		// is false only hides it.
		showLoading();
		Function<DriverInfo, Void> onSuccess = new Function<DriverInfo, Void>() {
			@Override public Void apply(@NonNull DriverInfo driverInfo) throws Exception {
				hideLoading();
				if (driverInfo.isSuccess()) {
					driverApp.setDriverInfo(driverInfo);
					driverApp.setDriverId( driverInfo.result.driverId);
					bindDriverViews();
					Intent intent3 = new Intent(activity, SharedActivity.class);
					startActivity(intent3);
				}
				return null;
			}
		};

		Function<Throwable, Void> onFailed = new Function<Throwable, Void>() {
			@Override public Void apply(@NonNull Throwable throwable) throws Exception {
				hideLoading();
				return null;
			}
		};

		userInfoService.getDriverInfo(authToken, onSuccess, onFailed);
	}

	/**
	 * Index 3 resets the appoint flag that the click handler sets to 1 while online.
	 */
	@Subscribe public void onAppointEvent(IndexHolder indexHolder) {
		if (indexHolder.getIndex() == 3) {
			timber.log.Timber.e("从车辆管家返回");
			driverApp.setIsAppintFlag(0);
		}
	}
}
