/*
 * Validates five inputs in a fixed order and sends nothing to the server. It then packs them,
 * together with the extras it received and the chosen sex, into one Registered object. That object
 * goes to the certificate screen as a single extra. The invite code field starts with the
 * "invicode" extra but stays editable, and the edited value is the one passed on.
 */
package com.zalvivio.driver.ui.account.registered;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.Registered;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 填写资料: the driver's name, ID card, area, company and plate, added to the phone, code,
 * password, invite code and update flag that RegisteredActivity (update 0) or LoginActivity
 * (update 1, a driver whose details are missing) hand it.
 * 下一页: RegisteredCertificateActivity
 */
public class RegisteredInfoActivity extends AppBarActivity {

    private EditText surnameView;
    private EditText nameView;
    private EditText idCardView;
    private EditText areaView;
    private EditText companyView;
    private EditText plateView;
    private EditText inviteCodeView;
    private RadioGroup sexGroup;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_registered_info);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("填写资料");
        surnameView = (EditText) findViewById(R.id.info_surname);
        nameView = (EditText) findViewById(R.id.info_name);
        idCardView = (EditText) findViewById(R.id.info_idcard);
        areaView = (EditText) findViewById(R.id.info_area);
        companyView = (EditText) findViewById(R.id.info_company);
        plateView = (EditText) findViewById(R.id.info_plate);
        inviteCodeView = (EditText) findViewById(R.id.info_invite_code);
        sexGroup = (RadioGroup) findViewById(R.id.info_sex);
        // Pre-fills the invite code passed in; if the extra is absent, the field starts empty.
        inviteCodeView.setText(getIntent().getStringExtra("invicode"));
        findViewById(R.id.info_next).setOnClickListener(v -> next());
    }

    private void next() {
        String surname = getEditTextValue(surnameView);
        String name = getEditTextValue(nameView);
        String idCard = getEditTextValue(idCardView);
        String area = getEditTextValue(areaView);
        String company = getEditTextValue(companyView);
        String plate = getEditTextValue(plateView);
        // The checks stop at the first empty field. Surname and given name share one message, so
        // either being empty shows "请输入姓名".
        if (TextUtils.isEmpty(surname) || TextUtils.isEmpty(name)) {
            showMessage("请输入姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            showMessage("请输入身份证号");
        } else if (TextUtils.isEmpty(area)) {
            showMessage("请输入所在地区");
        } else if (TextUtils.isEmpty(company)) {
            showMessage("请输入所属公司");
        } else if (TextUtils.isEmpty(plate)) {
            showMessage("请输入车牌号");
        } else {
            Intent intent = getIntent();
            // sex: 1 male, 0 female, as driver_sex reads back
            int sex = sexGroup.getCheckedRadioButtonId() == R.id.info_sex_female ? 0 : 1;
            // Constructor order: phone, code, password, invite code, surname, ID card, name, area,
            // company, plate, an empty string, the update flag (0 when the extra is missing), and
            // sex.
            Registered registered = new Registered(intent.getStringExtra("phone"), intent.getStringExtra("codes"),
                    intent.getStringExtra("password"), getEditTextValue(inviteCodeView), surname, idCard, name, area,
                    company, plate, "", intent.getIntExtra("update", 0), sex);
            // The certificate screen reads the whole record back under its REGISTERED_EXTRA key.
            startActivity(new Intent(this, RegisteredCertificateActivity.class)
                    .putExtra(RegisteredCertificateActivity.REGISTERED_EXTRA, registered));
        }
    }
}
