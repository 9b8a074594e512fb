/*
 * Runs a form in which a driver adds a bank card or, when the intent extra "flag" is 1, changes
 * the stored one. The bank list loads on start. Picking a bank clears the area and outlet state
 * and fetches that bank's area tree, which parseAreaList turns into three parallel picker lists.
 * Picking an area fetches the outlets for that bank, province, city and area, and picking an
 * outlet records its bank number. In change mode each pick is sent to the server at once through
 * updateBankCard and the button sends only the card number. In add mode nothing is sent until the
 * button submits every field together.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.AddCardInfo;
import com.zalvivio.driver.data.model.BankArea;
import com.zalvivio.driver.data.model.BankArea_Province;
import com.zalvivio.driver.data.model.BankBean;
import com.zalvivio.driver.data.model.BankInfo;
import com.zalvivio.driver.data.model.BankOutletsInfo;
import com.zalvivio.driver.data.model.BankOutlets_Bean;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.GetBankInfo;
import com.zalvivio.driver.ui.account.wallet.asset.TextHolder;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.dialog.DialogWallet_Cancel;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.frame1.toast.Toaster;
import com.google.gson.Gson;
import com.shizhefei.pickerview.OptionsPickerView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行卡界面
 */
public class AddCard_Activity extends AppBarActivity {

    // View
    @BindView(R.id.t_name)
    TextView tName;
    @BindView(R.id.e_text_name)
    TextView eTextName;
    @BindView(R.id.t_cardtitle)
    TextView tCardtitle;
    @BindView(R.id.e_number_card)
    EditText eNumberCard;
    @BindView(R.id.t_bank)
    TextView tBank;
    @BindView(R.id.Layout_info_bank)
    RelativeLayout LayoutInfoBank;
    @BindView(R.id.t_area)
    TextView tArea;
    @BindView(R.id.Layout_info_area)
    RelativeLayout LayoutInfoArea;
    @BindView(R.id.t_netpoint)
    TextView tNetpoint;
    @BindView(R.id.Layout_info_netpoint)
    RelativeLayout LayoutInfoNetpoint;

    @BindView(R.id.b_next)
    Button bNext;

    /**
     * Shared by two steps: it shows bankList when a bank is picked and outletsList when an outlet
     * is picked, and each use installs its own data and listener first.
     */
    private OptionsPickerView bankPicker;
    private OptionsPickerView areaPicker;
    private Context context;
    /**
     * Filled by loadBankList; an empty list makes the bank row show a wait message instead of the
     * picker.
     */
    private ArrayList<BankBean> bankList;
    /**
     * Filled by loadBankOutlets for the current bank and area, and cleared whenever the bank or
     * area changes, so a stale outlet can't be picked.
     */
    private ArrayList<BankOutlets_Bean> outletsList;
    /**
     * These four hold the last area and outlet choice and are what submitBankCard sends in add
     * mode; the text views only display them.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String bankNumber;

    /**
     * Province level of the area picker; index i here lines up with index i in cityNamesByProvince
     * and areaNamesByProvince, which parseAreaList keeps in step.
     */
    ArrayList<TextHolder> provinces = new ArrayList<>();
    ArrayList<String> cityNames;
    ArrayList<String> areaNames;
    ArrayList<List<String>> cityNamesByProvince = new ArrayList<>();
    /**
     * Indexed [province][city][area], so areaNamesByProvince.get(p).get(c) holds the area names of
     * city c in province p.
     */
    ArrayList<List<List<String>>> areaNamesByProvince = new ArrayList<>();
    ArrayList<List<String>> areaNamesByCity;

    private DriverInfo driverInfo;

    /**
     * 0 means adding a new card and 1 means changing the stored one; it selects the title, whether
     * picks are saved at once, and what the next button does.
     */
    private int mode = 0;
    /**
     * Released in onDestroy, so no request should be started through it after that.
     */
    private UserInfoInterfaceImplServiec apiService = new UserInfoInterfaceImplServiec();

    /**
     * Layout must be set before initViews, which looks up up_icon and down_text in it.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_addcard);
        initViews();
        loadFormData();
    }

    /**
     * Sets up the pickers, the title and the two app-bar actions; it must run before loadFormData,
     * which reads mode and fills the lists made here.
     */
    private void initViews() {
        this.context = this;
        bankList = new ArrayList<>();
        outletsList = new ArrayList<>();
        bankPicker = new OptionsPickerView<>(this);
        areaPicker = new OptionsPickerView<>(this);
        setUpIconResource(R.mipmap.up_icon);
        setDownTextResource(R.string.account_wallet_t_kefu);

        // A missing extra counts as 0, so the screen falls back to add mode.
        mode = getIntent().getIntExtra("flag", 0);
        if (mode == 0) {
            setTitle(R.string.account_wallet_addcard);
        } else {
            setTitle(R.string.account_wallet_changecard);
        }

        // The up icon closes the screen without saving anything in add mode.
        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.down_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.contactService(context, app);
            }
        });
    }

    /**
     * The driver name is read from the app's cached driver info, not typed by the user, and the
     * same object supplies the name in submitBankCard.
     */
    private void loadFormData() {
        driverInfo = app.getDriverInfo();
        if (driverInfo != null && driverInfo.result != null) {
            eTextName.setText("" + driverInfo.result.getDriverName());
        }
        // The bank list is fetched in both modes because every later picker depends on a bank
        // being chosen.
        loadBankList();
        // In change mode the saved card fills the bank, area and outlet texts, but the picker
        // lists stay empty until a bank is picked again.
        if (mode == 1) {
            loadBankCard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    /**
     * Dispatches the five clickable views; the three picker rows enforce the order bank, then
     * area, then outlet by refusing to open while the list they need is empty.
     */
    @OnClick({R.id.Layout_info_bank, R.id.Layout_info_area, R.id.Layout_info_netpoint,
            R.id.b_next, R.id.id_addcardshowerror})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_info_bank:
                if (bankList != null && !bankList.isEmpty()) {
                    bankPicker.setPicker(bankList);
                    bankPicker.setCyclic(false);
                    bankPicker.setCancelable(true);
                    // The picker always opens on the first entry, not on the current choice.
                    bankPicker.setSelectOptions(0);
                    bankPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int option3) {
                            // option1 indexes bankList directly because the picker was given that
                            // same list.
                            tBank.setText(bankList.get(option1).getBank_name());

                            // A new bank makes the earlier area and outlet invalid, so their texts
                            // and lists are cleared before the new area tree loads.
                            tArea.setText("");
                            provinces.clear();
                            cityNamesByProvince.clear();
                            areaNamesByProvince.clear();
                            tNetpoint.setText("");
                            outletsList.clear();

                            // Read back from the view, so the value sent matches what was just
                            // shown.
                            String bankName = tBank.getText().toString();

                            if (mode == 1) {
                                updateBankCard("bank_name", bankName);
                            }

                            // The bank name is the key for the area request; an empty name shows a
                            // prompt instead of a request.
                            if (!TextUtils.isEmpty(bankName)) {
                                loadBankAreaList(bankName);
                            } else {
                                Toaster.showLong("请先选择开卡银行");
                            }
                        }
                    });
                    bankPicker.show();
                } else {
                    showMessage("正在获取列表数据,请稍后..");
                }
                break;

            case R.id.Layout_info_area:
                if (provinces != null && provinces.size() > 0) {
                    // The three lists must have matching shapes, or the picker can't map an index
                    // at one level to the list at the next.
                    areaPicker.setPicker(provinces, cityNamesByProvince, areaNamesByProvince, true);
                    areaPicker.setCyclic(false, false, false);
                    areaPicker.setSelectOptions(0, 0, 0);
                    areaPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int i1, int i2, int i3) {
                            String provinceName = provinces.get(i1).getText();
                            String name;
                            // For the six province names listed, the label skips the city level,
                            // so province P, city C and area A give "P A" instead of "P C A";
                            // cityName below still stores C in both cases.
                            if ("北京市".equals(provinceName) || "上海市".equals(provinceName) || "天津市".equals(provinceName)
                                    || "重庆市".equals(provinceName) || "澳门".equals(provinceName) || "香港".equals(provinceName)) {
                                name = provinces.get(i1).getText() + " " + areaNamesByProvince.get(i1).get(i2).get(i3);
                            } else {
                                name = provinces.get(i1).getText() + " "
                                        + cityNamesByProvince.get(i1).get(i2) + " "
                                        + areaNamesByProvince.get(i1).get(i2).get(i3);
                            }

                            tArea.setText(name);
                            String bankName = tBank.getText().toString();
                            tNetpoint.setText("");
                            outletsList.clear();

                            // Qualified with the class name because a local variable of the same
                            // name shadows the field in this method.
                            AddCard_Activity.this.provinceName = provinces.get(i1).getText();
                            cityName = cityNamesByProvince.get(i1).get(i2);
                            areaName = areaNamesByProvince.get(i1).get(i2).get(i3);

                            // Change mode saves the three area levels as three separate requests,
                            // one per field.
                            if (mode == 1) {
                                updateBankCard("bank_province", AddCard_Activity.this.provinceName);
                                updateBankCard("bank_city", cityName);
                                updateBankCard("bank_area", areaName);
                            }
                            // Outlets depend on bank plus all three area levels, so they are
                            // fetched again on every area pick. The old outlet list is cleared
                            // until the response fills it.
                            loadBankOutlets(bankName, provinces.get(i1).getText(), cityNamesByProvince.get(i1).get(i2), areaNamesByProvince.get(i1).get(i2).get(i3));
                        }
                    });
                    areaPicker.show();
                } else {
                    showMessage("请先选择银行");
                }
                break;

            case R.id.Layout_info_netpoint:
                if (outletsList != null && !outletsList.isEmpty()) {
                    // The bank picker is reused here, so its earlier bank listener is replaced by
                    // the outlet listener below.
                    bankPicker.setPicker(outletsList);
                    bankPicker.setCyclic(false);
                    bankPicker.setCancelable(true);
                    bankPicker.setSelectOptions(0);
                    bankPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int option3) {
                            tNetpoint.setText(outletsList.get(option1).getBank_outlets());
                            // The outlet's bank number is kept only here; add mode sends it in
                            // submitBankCard, and change mode also saves it at once.
                            bankNumber = outletsList.get(option1).getBank_number();
                            if (mode == 1) {
                                updateBankCard("bank_outlets", outletsList.get(option1).getBank_outlets());
                                updateBankCard("bank_number", bankNumber);
                            }
                        }
                    });
                    bankPicker.show();
                } else {
                    showMessage("请先选择银行和地区");
                }
                break;

            // validateInput must pass before anything is sent, so all four fields are required in
            // both modes.
            case R.id.b_next:
                if (validateInput()) {
                    if (mode == 1) { //点击的是更换银行卡
                        // The other fields were already saved when they were picked, so only the
                        // card number is sent and the screen closes without waiting for the reply.
                        updateBankCard("driver_bankCard", getEditTextTrimmed(eNumberCard));
                        finish();
                    } else {
                        // Add mode sends everything in one request; the screen closes only when
                        // the response reports success.
                        String cardNum = getEditTextTrimmed(eNumberCard);
                        submitBankCard(getTextViewValue(tBank), getTextViewValue(tNetpoint),
                                provinceName, cityName, areaName, cardNum, bankNumber);
                    }
                }
                break;

            case R.id.id_addcardshowerror: {
                DialogWallet_Cancel dialog = new DialogWallet_Cancel(context);
                dialog.show();
            }
            break;
        }
    }

    /**
     * Back closes an open picker first and only closes the screen when no picker is showing.
     */
    @Override
    public void onBackPressed() {
        if (bankPicker.isShowing()) {
            bankPicker.dismiss();
        } else if (areaPicker.isShowing()) {
            areaPicker.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Clears the area lists and releases the API service when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        provinces.clear();
        apiService.release();
        cityNamesByProvince.clear();
        areaNamesByProvince.clear();
    }

    private void submitBankCard(String bank, String net, String province, String city,
                                String area, String cardNum, String bankNumber) {
        showLoading();
        // If no driver info is cached, no request is made, and the loading indicator shown above
        // stays up.
        if (driverInfo != null && driverInfo.result != null) {
            String name = driverInfo.result.getDriverName();
            apiService.addbankCard(bank, net, name, province, city, area, cardNum, bankNumber,
                    new Function<AddCardInfo, Void>() {
                        @Override
                        public Void apply(@NonNull AddCardInfo addCardInfo) throws Exception {
                            hideLoading();
                            // Two levels of success are checked: isSuccess for the call and
                            // isResultSuccess for the result; the first failing gives the server's
                            // error text, the second a generic failure toast.
                            if (addCardInfo.isSuccess()) {
                                if (addCardInfo.isResultSuccess()) {
                                    Toaster.showLong("提交成功");
                                    // The new card number from the response is cached under
                                    // CacheKeys.card before the screen closes.
                                    CacheKeys.card.putValue(addCardInfo.result.driver_bankCard, app);
                                    finish();
                                } else {
                                    Toaster.showLong("提交失败");
                                }
                            } else {
                                Toaster.showLong(addCardInfo.errorMsg);
                            }
                            return null;
                        }
                    }, new Function<Throwable, Void>() {
                        @Override
                        public Void apply(@NonNull Throwable throwable) throws Exception {
                            // On error only the loading indicator is hidden; no message is shown.
                            hideLoading();
                            return null;
                        }
                    });
        }
    }

    private void loadBankList() {
        apiService.getBankList(new Function<BankInfo, Void>() {
            @Override
            public Void apply(@NonNull BankInfo bankInfo) throws Exception {
                // On failure the old list stays as it was; on success it is replaced, not appended
                // to.
                if (bankInfo.isSuccess() && bankInfo.isResultSuccess()) {
                    bankList.clear();
                    bankList.addAll(bankInfo.result);
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@NonNull Throwable throwable) throws Exception {
                return null;
            }
        });
    }

    /**
     * The area tree is turned back into JSON and parsed by hand in parseAreaList to fill the three
     * parallel picker lists.
     */
    private void loadBankAreaList(String name) {
        // No error callback is given, so a failed request leaves the area lists empty and the area
        // row keeps asking for a bank.
        apiService.getBankAreaList(name, new Function<BankArea, Void>() {
            @Override
            public Void apply(@NonNull BankArea bankArea) throws Exception {
                if (bankArea.isSuccess()) {
                    List<BankArea_Province> list = bankArea.result.data;
                    // The typed area tree is written back to JSON so parseAreaList can walk it as
                    // a province array whose items have "name" and a "city" array, and whose
                    // cities have "name" and an "area" array of strings.
                    String json = new Gson().toJson(list);
                    parseAreaList(json);
                }
                return null;
            }
        }, null);
    }

    private void loadBankOutlets(String bankName, String province, String city, String area) {
        apiService.getBanlOutlets(bankName, province, city, area, new Function<BankOutletsInfo, Void>() {
            @Override
            public Void apply(@NonNull BankOutletsInfo bankOutletsInfo) throws Exception {
                // Outlets are replaced only on success; otherwise the list stays cleared from the
                // area pick and the outlet row stays closed.
                if (bankOutletsInfo.isSuccess() && bankOutletsInfo.isResultSuccess()) {
                    outletsList.clear();
                    outletsList.addAll(bankOutletsInfo.result.data);
                }
                return null;
            }
        }, null);
    }

    /**
     * Fills only the display texts from the saved card; mode-1 picks overwrite them one field at a
     * time.
     */
    private void loadBankCard() {
        apiService.getBankCard(new Function<GetBankInfo, Void>() {
            @Override
            public Void apply(@NonNull GetBankInfo getBankInfo) throws Exception {
                GetBankInfo.Body body = getBankInfo.result;
                // A reply without a result body leaves the form blank.
                if (body == null) {
                    return null;
                }

                tBank.setText("" + body.bank_name);
                // Always shows all three levels, unlike the area picker, which skips the city for
                // some provinces.
                tArea.setText(body.bank_province + " " + body.bank_city + " " + body.bank_area);
                tNetpoint.setText("" + body.bank_outlets);

                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@NonNull Throwable throwable) throws Exception {
                return null;
            }
        });
    }

    /**
     * Saves one field of the stored card by name; each call gives its own toast, so an area pick
     * in change mode can show three.
     */
    private void updateBankCard(String card, String num) {
        apiService.setBankCard(card, num, new Function<BaseBody, Void>() {
            @Override
            public Void apply(@NonNull BaseBody baseBody) throws Exception {
                if (baseBody.isSuccess()) {
                    Toaster.showLong("修改成功");
                } else {
                    Toaster.showLong("" + baseBody.errorMsg);
                }
                return null;
            }
        }, null);
    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows; an empty and a
     * badly formed card number give the same message.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(getEditTextTrimmed(eNumberCard))) {
            showMessage("请输入正确的银行卡号");
            return false;
        } else if (!AppUtils.isBankCardNumber(getEditTextTrimmed(eNumberCard))) {
            showMessage("请输入正确的银行卡号");
            return false;
        } else if (TextUtils.isEmpty(getTextViewValue(tBank))) {
            showMessage("请选择开卡银行");
            return false;
        } else if (TextUtils.isEmpty(getTextViewValue(tArea))) {
            showMessage("请选择开卡地区");
            return false;
        } else if (TextUtils.isEmpty(getTextViewValue(tNetpoint))) {
            showMessage("请选择开卡网点");
            return false;
        }
        return true;
    }

    /**
     * Appends to the three area lists instead of replacing them; the bank picker clears them
     * first, so one call per bank pick leaves one tree.
     */
    public void parseAreaList(String json) {

        try {
            JSONArray array = new JSONArray(json);
            // One pass per province adds exactly one entry to each of the three lists, which keeps
            // their indexes aligned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject provinceJson = array.optJSONObject(i);
                String provinceName = provinceJson.getString("name");
                TextHolder provinceEntity = new TextHolder(provinceName);
                provinces.add(provinceEntity);

                JSONArray cityJsonArray = provinceJson.optJSONArray("city");
                // New lists for each province, because the ones added earlier are kept by
                // reference in the outer lists.
                cityNames = new ArrayList<>();
                areaNamesByCity = new ArrayList<>();
                for (int j = 0; j < cityJsonArray.length(); j++) {
                    JSONObject cityJson = cityJsonArray.optJSONObject(j);
                    String cityName = cityJson.optString("name");
                    cityNames.add(cityName);

                    JSONArray areaJsonArray = cityJson.optJSONArray("area");
                    // New for each city, for the same reason as the per-province lists above.
                    areaNames = new ArrayList<>();
                    for (int k = 0; k < areaJsonArray.length(); k++) {
                        // getString throws on a missing entry, which the catch below logs and
                        // which ends the parse.
                        String areaName = areaJsonArray.getString(k);
                        areaNames.add(areaName);
                    }
                    areaNamesByCity.add(areaNames);
                }
                areaNamesByProvince.add(areaNamesByCity);
                cityNamesByProvince.add(cityNames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
