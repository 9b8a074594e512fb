/*
 * Drives a two-tab offer page: one tab shows a small or large phone-card plan, and the other lets
 * the user pick a phone model from three groups, a one- or two-year contract and an optional card,
 * then shows a price. initView loads the model list from a bundled JSON asset into priceList, and
 * the page's body taps all go through onClick, which updates the views and a set of int and
 * boolean selection fields. Model picks call pickPriceBean and showModelDetails to fill the model
 * figures. Contract and card taps change time, flag_heyuekaKind, isOpen and ischeck_heyuekaKind,
 * then call updateTotalPrice, which reads those fields to write a total. Both purchase buttons
 * start GetUnicom_Activity with extras, and the contract button sends whatever the price view
 * shows at that moment.
 */
package com.zalvivio.driver.ui.account.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.UnicomPrice_Bean;
import com.zalvivio.driver.ui.account.wallet.asset.AssetReader;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.frame1.toast.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Header buttons get plain listeners in initView; every other tappable view on the page reaches
 * the single Butter Knife onClick handler below.
 */
public class UnicomDiscount_Activity extends AppBarActivity {
    /**
     * Butter Knife injects each view field in this block by the id in its annotation, so those ids
     * have to exist in the layout that initView sets.
     */
    @BindView(R.id.id_youhuilayout1)
    LinearLayout idYouhuilayout1;
    @BindView(R.id.id_youhuilayout2)
    LinearLayout idYouhuilayout2;
    @BindView(R.id.id_youhuibtn1)
    TextView idYouhuibtn1;
    @BindView(R.id.id_youhuibtn2)
    TextView idYouhuibtn2;
    @BindView(R.id.id_taocanImg)
    ImageView idTaocanImg;
    @BindView(R.id.id_heyueImg)
    ImageView idHeyueImg;
    @BindView(R.id.id_youhuibefore)
    TextView IdYouhuibefore;
    @BindView(R.id.id_smallfu)
    TextView idSmallfu;
    @BindView(R.id.id_bigfu)
    TextView idBigfu;
    @BindView(R.id.id_kuanglayout)
    LinearLayout idKuanglayout;
    @BindView(R.id.id_numG)
    TextView idNumG;
    @BindView(R.id.id_numFen)
    TextView idNumFen;
    @BindView(R.id.id_numYuan)
    TextView idNumYuan;
    @BindView(R.id.idmealka)
    ImageView idmealka;
    @BindView(R.id.id_meallayout)
    LinearLayout idMeallayout;
    @BindView(R.id.b_sumbit)
    Button bSumbit;
    @BindView(R.id.id_taocanLayout)
    LinearLayout idTaocanLayout;
    @BindView(R.id.id_heyueLayout)
    LinearLayout idHeyueLayout;
    @BindView(R.id.id_firstPay)
    TextView idFirstPay;
    @BindView(R.id.id_mealprice)
    TextView idMealprice;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.id_mealpay)
    TextView idMealpay;
    @BindView(R.id.id_mealnunG)
    TextView idMealnunG;
    @BindView(R.id.mealText1)
    TextView mealText1;
    @BindView(R.id.id_mealnunFen2)
    TextView idMealnunFen2;
    @BindView(R.id.id_heyuePrice)
    TextView idHeyuePrice;
    @BindView(R.id.b_sumbit2)
    Button bSumbit2;
    @BindView(R.id.id_heyuelayout1)
    LinearLayout idHeyuelayout1;
    @BindView(R.id.id_heyuelayout2)
    LinearLayout idHeyuelayout2;
    @BindView(R.id.id_heyuelayout3)
    LinearLayout idHeyuelayout3;
    @BindView(R.id.id_heyueTxt1)
    TextView idHeyueTxt1;
    @BindView(R.id.id_heyueTxt2)
    TextView idHeyueTxt2;
    @BindView(R.id.id_heyueTxt3)
    TextView idHeyueTxt3;
    @BindView(R.id.id_heyueoneyear)
    Button idHeyueoneyear;
    @BindView(R.id.id_heyuetwoyear)
    Button idHeyuetwoyear;
    @BindView(R.id.id_heyuekanunG)
    TextView idHeyuekanunG;
    @BindView(R.id.id_heyuekanunG2)
    TextView idHeyuekanunG2;
    @BindView(R.id.id_heyuekanunFen)
    TextView idHeyuekanunFen;
    @BindView(R.id.id_heyuekanunFen2)
    TextView idHeyuekanunFen2;
    @BindView(R.id.id_heyueTime)
    TextView idHeyueTime;
    @BindView(R.id.id_heyueka1)
    ImageView idHeyueka1;
    @BindView(R.id.id_heyueka2)
    ImageView idHeyueka2;
    @BindView(R.id.id_heyuekalayout1)
    LinearLayout idHeyuekalayout1;
    @BindView(R.id.id_heyuekalayout2)
    LinearLayout idHeyuekalayout2;
    @BindView(R.id.id_heyueImg1)
    ImageView idHeyueImg1;
    @BindView(R.id.id_heyueImg2)
    ImageView idHeyueImg2;
    @BindView(R.id.id_heyueImg3)
    ImageView idHeyueImg3;
    @BindView(R.id.id_heyueText1)
    TextView idHeyueText1;
    @BindView(R.id.id_heyueText2)
    TextView idHeyueText2;
    @BindView(R.id.id_heyueText3)
    TextView idHeyueText3;

    /**
     * Holds this activity; the customer-service listener in initView passes it to
     * AppUtils.contactService.
     */
    private Context context;

    /**
     * Handlers index this list by fixed positions: entries 0–1 form the first model group, 2–4 the
     * second and 5–7 the third. The asset's order therefore decides which model each label shows,
     * and the third group tab reads up to index 7.
     */
    private List<UnicomPrice_Bean> priceList = new ArrayList<UnicomPrice_Bean>(); //全部的机型，价格，月租的Bean的集合
    /**
     * Model currently shown on the contract tab. It is null until the tab is first opened or a
     * model is picked, and pickPriceBean can set it back to null for a slot outside its table;
     * while null, updateTotalPrice writes 0 with a prompt and the buy button shows only the
     * prompt.
     */
    private UnicomPrice_Bean unicomPrice_bean = null;

    private int flag = 1;   //套餐月租的选项{1表示选小福， 2表示选大福}
    private int flag_heyue = 0; //合约机型分组的选项{0、1、2分别表示第一、二、三个标签}
    private int time = 1;   //合约月租的选项{1表示选一年合约价，2表示选二年合约价}
    private int flag_heyuekaKind = 1;   //合约月租的卡的选项{1表示一年合约选第一张卡，2表示一年合约选第二张卡，3表示二年合约的卡}
    private boolean isOpen = false; //合约月租的第一张卡{未选中时为true}
    private boolean ischeck_heyuekaKind = true; //合约月租的第二张卡{未选中时为true}


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The layout is set before any of the view lookups and listener setup below.
        setContentLayout(R.layout.youhui_layout);

        //初始化Context
        context = UnicomDiscount_Activity.this;
        app.setIsAppintFlag(1);

        //设置头布局
        setUpIconResource(R.mipmap.up_icon);
        setTitle("联通专属优惠");
        setDownTextResource(R.string.account_wallet_t_kefu);

        //头布局的事件处理
        View.OnClickListener onClickListener = null;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前Activity
                finish();
            }
        };
        View upIcon_view = findViewById(R.id.up_icon);
        upIcon_view.setOnClickListener(onClickListener);
        // Reassigning the variable only changes what the next setOnClickListener call receives;
        // the back icon keeps the finish listener already attached to it.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调客服方法
                AppUtils.contactService(context, app);
            }
        };
        View downText_view = findViewById(R.id.down_text);
        downText_view.setOnClickListener(onClickListener);

        //设置一些默认值
        idTaocanLayout.setVisibility(View.VISIBLE);
        idHeyueLayout.setVisibility(View.GONE);

        // The list has to be loaded before any tap handler indexes priceList. showCardPlan(1)
        // matches flag's starting value of 1, so the card shown and the extras sent by b_sumbit
        // agree.
        loadPriceList();
        showCardPlan(1);

    }

    //onResume返回时，回调
    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the call from initView so it runs on every resume, including the first one after
        // creation.
        app.setIsAppintFlag(1);
    }


    //显示小福卡或大福卡的套餐信息
    private void showCardPlan(int type) {
        // Any type other than 1 falls to the large-card branch. This method only changes views, so
        // callers set flag themselves.
        if (type == 1) {
            //小套餐的标志
            SpannableString sb = new SpannableString("市场价136元/月");
            StrikethroughSpan span = new StrikethroughSpan();
            // The strike-through spans index 0 to the string's length, so the whole market-price
            // text appears crossed out.
            sb.setSpan(span, 0, "市场价136元/月".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            IdYouhuibefore.setText(sb);

            idNumG.setText("3.0");
            idNumFen.setText("1000");
            idNumYuan.setText("68");

            // Color.rgb(0xff, 0xab, 0x27) is the same orange as Color.rgb(255, 171, 39) in the
            // other branch, the highlight used throughout this class, while 153 grey marks the
            // unselected option.
            idSmallfu.setTextColor(Color.rgb(0xff, 0xab, 0x27));
            idBigfu.setTextColor(Color.rgb(153, 153, 153));
            idKuanglayout.setBackgroundResource(R.mipmap.icon_kuang1_1);
        } else {
            SpannableString sb = new SpannableString("市场价196元/月");
            StrikethroughSpan span = new StrikethroughSpan();
            sb.setSpan(span, 0, "市场价196元/月".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            IdYouhuibefore.setText(sb);

            idNumG.setText("6.0");
            idNumFen.setText("1000");
            idNumYuan.setText("98");

            idSmallfu.setTextColor(Color.rgb(153, 153, 153));
            idBigfu.setTextColor(Color.rgb(255, 171, 39));
            idKuanglayout.setBackgroundResource(R.mipmap.icon_kuang2_1);
        }
    }


    /**
     * One handler serves every id in this list by switching on view.getId(); a new clickable view
     * needs both its id here and a matching case.
     */
    @Override
    @OnClick({R.id.id_youhuilayout1, R.id.id_youhuilayout2, R.id.b_sumbit, R.id.id_smallfu, R.id.id_bigfu, R.id.id_heyuekalayout1, R.id.id_heyuekalayout2, R.id.id_heyuelayout1, R.id.id_heyuelayout2, R.id.id_heyuelayout3, R.id.id_heyueoneyear, R.id.id_heyuetwoyear, R.id.b_sumbit2, R.id.id_heyueTxt1, R.id.id_heyueTxt2, R.id.id_heyueTxt3})
    public void onClick(View view) {
        switch (view.getId()) {
            // Returning to the plan tab leaves flag and the shown card as they were, and leaves
            // every contract selection field untouched.
            case R.id.id_youhuilayout1:
                //优惠页标签点击效果
                idYouhuilayout1.setBackgroundColor(Color.rgb(0xff, 0xab, 0x27));
                idYouhuilayout2.setBackgroundColor(Color.rgb(255, 255, 255));
                idTaocanImg.setImageResource(R.mipmap.icon_taocan);
                idHeyueImg.setImageResource(R.mipmap.icon_heyue);

                idYouhuibtn1.setTextColor(Color.rgb(255, 255, 255));
                idYouhuibtn2.setTextColor(Color.rgb(153, 153, 153));

                idTaocanLayout.setVisibility(View.VISIBLE);
                idHeyueLayout.setVisibility(View.GONE);
                break;
            case R.id.id_youhuilayout2:
                //优惠页标签点击效果
                idYouhuilayout1.setBackgroundColor(Color.rgb(255, 255, 255));
                idYouhuilayout2.setBackgroundColor(Color.rgb(0xff, 0xab, 0x27));
                idTaocanImg.setImageResource(R.mipmap.icon_taocan_1);
                idHeyueImg.setImageResource(R.mipmap.icon_heyue_1);

                idYouhuibtn2.setTextColor(Color.rgb(255, 255, 255));
                idYouhuibtn1.setTextColor(Color.rgb(153, 153, 153));

                idTaocanLayout.setVisibility(View.GONE);
                idHeyueLayout.setVisibility(View.VISIBLE);

                // Opening the contract tab shows the first model in the list only when no model is
                // chosen yet; otherwise the page keeps the model and price it showed.
                if (unicomPrice_bean == null) {
                    // This needs priceList to hold at least one entry; entry 0 is also the model
                    // that the first group tab selects.
                    unicomPrice_bean = priceList.get(0);
                    showModelDetails();
                }
                break;
            case R.id.b_sumbit:
                //优惠页套餐的领取按钮
                Intent intent = new Intent(this, GetUnicom_Activity.class);
                // flag is only ever set to 1 or 2 in this class, so one of the two blocks fills
                // the card extras. The flag extra of 1 marks this as the plan purchase, while
                // b_sumbit2 sends 2.
                if (flag == 1) {
                    intent.putExtra("card_type", "小福卡");
                    intent.putExtra("card_data", "1000分钟+3.0GB");
                    intent.putExtra("card_expense", "68");
                }
                if (flag == 2) {
                    intent.putExtra("card_type", "大福卡");
                    intent.putExtra("card_data", "1000分钟+6GB");
                    intent.putExtra("card_expense", "98");
                }
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.id_smallfu:
                //优惠页套餐选择小福卡
                flag = 1;
                // flag changes together with the view so that the submit button sends the card
                // that is on screen.
                showCardPlan(1);
                break;
            case R.id.id_bigfu:
                //优惠页套餐选择大福卡
                flag = 2;
                showCardPlan(2);
                break;
            case R.id.id_heyueoneyear:
                //优惠页合约套餐的一年按钮
                idHeyueoneyear.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueoneyear.setBackgroundResource(R.drawable.btn_orangecycle);
                idHeyueoneyear.setPadding(5, 5, 5, 5);
                idHeyuetwoyear.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
                idHeyuetwoyear.setBackgroundResource(R.drawable.btn_greycycle);
                idHeyuetwoyear.setPadding(5, 5, 5, 5);
                idHeyuekalayout1.setVisibility(View.VISIBLE);
                idHeyuekalayout2.setVisibility(View.VISIBLE);

                // These four values are the starting one-year state: first card chosen (isOpen
                // false) and second card not chosen (ischeck_heyuekaKind true).
                time = 1;
                flag_heyuekaKind = 1;
                isOpen = false;
                ischeck_heyuekaKind = true;

                // This refreshes the model's figures, then computes the one-year total with the
                // first card selected.
                showModelDetails();
                // With a price1 of 1999, this writes 1999 + 68 = 2067, replacing the price2 value
                // that showModelDetails just placed in idHeyuePrice.
                updateTotalPrice();

                idHeyuekalayout1.setBackgroundResource(R.drawable.btn_orangecycle);
                idHeyueka1.setImageResource(R.mipmap.icon_taocan);
                idHeyuekanunG.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyuekanunFen.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyuekalayout2.setBackgroundResource(R.drawable.btn_greycycle);
                idHeyueka2.setImageResource(R.mipmap.icon_taocan_1);
                idHeyuekanunG2.setTextColor(Color.rgb(153, 153, 153));
                idHeyuekanunFen2.setTextColor(Color.rgb(153, 153, 153));
                break;
            case R.id.id_heyuetwoyear:
                //优惠页合约套餐的两年按钮
                idHeyueoneyear.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
                idHeyueoneyear.setBackgroundResource(R.drawable.btn_greycycle);
                idHeyueoneyear.setPadding(5, 5, 5, 5);
                idHeyuetwoyear.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyuetwoyear.setBackgroundResource(R.drawable.btn_orangecycle);
                idHeyuetwoyear.setPadding(5, 5, 5, 5);
                idHeyuekalayout1.setVisibility(View.VISIBLE);
                // The second card is hidden in two-year mode, and only the first card's flow and
                // minutes are filled, with 3 and 1000.
                idHeyuekalayout2.setVisibility(View.GONE);

                idHeyuekalayout1.setBackgroundResource(R.drawable.btn_orangecycle);
                idHeyueka1.setImageResource(R.mipmap.icon_taocan);
                idHeyuekanunG.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyuekanunFen.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyuekanunG.setText("3");
                idHeyuekanunFen.setText("1000");

                // Kind 3 is the only card value that updateTotalPrice prices when time is 2.
                // ischeck_heyuekaKind keeps its old value. This path does not call
                // showModelDetails, so the other model figures keep their last values. With a
                // price2 of 2999, the total becomes 2999 + 79 = 3078.
                time = 2;
                flag_heyuekaKind = 3;
                isOpen = false;

                //调用计价方法
                updateTotalPrice();
                break;
            case R.id.id_heyuekalayout1:
                //优惠页合约套餐的第一张卡
                ischeck_heyuekaKind = true;
                if (isOpen) {

                    //按钮背景更改，二年合约时填充卡的流量和分钟
                    if (time == 1) {
                        // Selecting restores the card kind for the current term, 1 for one year or
                        // 3 for two years, so updateTotalPrice adds the card fee again.
                        flag_heyuekaKind = 1;

                        idHeyuekalayout1.setBackgroundResource(R.drawable.btn_orangecycle);
                        idHeyueka1.setImageResource(R.mipmap.icon_taocan);
                        idHeyuekanunG.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                        idHeyuekanunFen.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                    }
                    if (time == 2) {
                        flag_heyuekaKind = 3;

                        idHeyuekanunG.setText("3");
                        idHeyuekanunFen.setText("1000");
                        idHeyuekalayout1.setBackgroundResource(R.drawable.btn_orangecycle);
                        idHeyueka1.setImageResource(R.mipmap.icon_taocan);
                        idHeyuekanunG.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                        idHeyuekanunFen.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                    }

                    isOpen = false;
                    idHeyuekalayout2.setBackgroundResource(R.drawable.btn_greycycle);
                    idHeyueka2.setImageResource(R.mipmap.icon_taocan_1);
                    idHeyuekanunG2.setTextColor(Color.rgb(153, 153, 153));
                    idHeyuekanunFen2.setTextColor(Color.rgb(153, 153, 153));

                    updateTotalPrice();
                } else {
                    // Deselecting keeps flag_heyuekaKind and sets isOpen to true, so the total
                    // drops to the bare price: price1 + 0 for one year, or price2 + 0 for two
                    // years.
                    if (!isOpen) {
                        if (time == 1) {
                            idHeyuekalayout1.setBackgroundResource(R.drawable.btn_greycycle);
                            idHeyueka1.setImageResource(R.mipmap.icon_taocan_1);
                            idHeyuekanunG.setTextColor(Color.rgb(153, 153, 153));
                            idHeyuekanunFen.setTextColor(Color.rgb(153, 153, 153));

                        }
                        if (time == 2) {
                            idHeyuekanunG.setText("3");
                            idHeyuekanunFen.setText("1000");

                            idHeyuekalayout1.setBackgroundResource(R.drawable.btn_greycycle);
                            idHeyueka1.setImageResource(R.mipmap.icon_taocan_1);
                            idHeyuekanunG.setTextColor(Color.rgb(153, 153, 153));
                            idHeyuekanunFen.setTextColor(Color.rgb(153, 153, 153));
                        }
                        isOpen = true;
                        idHeyuekalayout2.setBackgroundResource(R.drawable.btn_greycycle);
                        idHeyueka2.setImageResource(R.mipmap.icon_taocan_1);
                        idHeyuekanunG2.setTextColor(Color.rgb(153, 153, 153));
                        idHeyuekanunFen2.setTextColor(Color.rgb(153, 153, 153));

                        updateTotalPrice();
                    }
                }
                break;
            case R.id.id_heyuekalayout2:
                //优惠页合约套餐的第二张卡
                isOpen = true;
                // If the second card was not chosen, it is selected with kind 2; in one-year mode
                // the total becomes price1 + 68, for example 1999 → 2067.
                if (ischeck_heyuekaKind) {
                    idHeyuekalayout1.setBackgroundResource(R.drawable.btn_greycycle);
                    idHeyueka1.setImageResource(R.mipmap.icon_taocan_1);
                    idHeyuekanunG.setTextColor(Color.rgb(153, 153, 153));
                    idHeyuekanunFen.setTextColor(Color.rgb(153, 153, 153));

                    ischeck_heyuekaKind = false;

                    idHeyuekalayout2.setBackgroundResource(R.drawable.btn_orangecycle);
                    idHeyueka2.setImageResource(R.mipmap.icon_taocan);
                    idHeyuekanunG2.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                    idHeyuekanunFen2.setTextColor(Color.rgb(0xff, 0xab, 0x27));

                    flag_heyuekaKind = 2;

                    updateTotalPrice();
                } else {
                    // If the second card was chosen, both cards are cleared. Kind stays 2 and
                    // ischeck_heyuekaKind becomes true, so the total falls back to price1 alone.
                    if (!ischeck_heyuekaKind) {
                        idHeyuekalayout1.setBackgroundResource(R.drawable.btn_greycycle);
                        idHeyueka1.setImageResource(R.mipmap.icon_taocan_1);
                        idHeyuekanunG.setTextColor(Color.rgb(153, 153, 153));
                        idHeyuekanunFen.setTextColor(Color.rgb(153, 153, 153));

                        ischeck_heyuekaKind = true;

                        idHeyuekalayout2.setBackgroundResource(R.drawable.btn_greycycle);
                        idHeyueka2.setImageResource(R.mipmap.icon_taocan_1);
                        idHeyuekanunG2.setTextColor(Color.rgb(153, 153, 153));
                        idHeyuekanunFen2.setTextColor(Color.rgb(153, 153, 153));

                        updateTotalPrice();
                    }
                }
                break;

            case R.id.id_heyuelayout1:
                //选择第一个机型
                unicomPrice_bean = pickPriceBean(0);

                idHeyueText1.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueText2.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueText3.setTextColor(Color.rgb(0x55, 0x55, 0x55));

                if (flag_heyue == 0) {
                    idHeyueImg1.setImageResource(R.mipmap.icon_s3big);
                    idHeyueImg2.setImageResource(R.mipmap.icon_g9not);
                }
                if (flag_heyue == 1) {
                    idHeyueImg1.setImageResource(R.mipmap.icon_oppor9big);
                    idHeyueImg2.setImageResource(R.mipmap.icon_vivox9not);
                    idHeyueImg3.setImageResource(R.mipmap.icon_iponenot);
                }
                if (flag_heyue == 2) {
                    idHeyueImg1.setImageResource(R.mipmap.icon_iphonebig);
                    idHeyueImg2.setImageResource(R.mipmap.icon_iponenot);
                    idHeyueImg3.setImageResource(R.mipmap.icon_iponenot);
                }

                // Picking a model refreshes the figures and resets idHeyuePrice to price2 without
                // recomputing the total for the current term and card.
                showModelDetails();
                break;
            case R.id.id_heyuelayout2:
                //选择第二个机型
                unicomPrice_bean = pickPriceBean(1);

                idHeyueText1.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueText2.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueText3.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                if (flag_heyue == 0) {
                    idHeyueImg1.setImageResource(R.mipmap.icon_s3not);
                    idHeyueImg2.setImageResource(R.mipmap.icon_g9big);
                }
                if (flag_heyue == 1) {
                    idHeyueImg1.setImageResource(R.mipmap.iconoppor9not);
                    idHeyueImg2.setImageResource(R.mipmap.icon_vivox9big);
                    idHeyueImg3.setImageResource(R.mipmap.icon_iponenot);
                }
                if (flag_heyue == 2) {
                    idHeyueImg1.setImageResource(R.mipmap.icon_iponenot);
                    idHeyueImg2.setImageResource(R.mipmap.icon_iphonebig);
                    idHeyueImg3.setImageResource(R.mipmap.icon_iponenot);
                }
                showModelDetails();
                break;
            case R.id.id_heyuelayout3:
                //选择第三个机型
                unicomPrice_bean = pickPriceBean(2);

                idHeyueText1.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueText2.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueText3.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                if (flag_heyue == 0) {
                    idHeyueImg1.setImageResource(R.mipmap.icon_s3not);
                    idHeyueImg2.setImageResource(R.mipmap.icon_g9not);
                }
                if (flag_heyue == 1) {
                    idHeyueImg1.setImageResource(R.mipmap.iconoppor9not);
                    idHeyueImg2.setImageResource(R.mipmap.icon_vivox9not);
                    idHeyueImg3.setImageResource(R.mipmap.icon_iphonebig);
                }
                if (flag_heyue == 2) {
                    idHeyueImg1.setImageResource(R.mipmap.icon_iponenot);
                    idHeyueImg2.setImageResource(R.mipmap.icon_iponenot);
                    idHeyueImg3.setImageResource(R.mipmap.icon_iphonebig);
                }
                showModelDetails();
                break;
            case R.id.b_sumbit2:
                //优惠页合约套餐的购买按钮,并传递数据到GetUnicom_Activity
                if (unicomPrice_bean != null) {
                    Intent intent1 = new Intent(this, GetUnicom_Activity.class);
                    intent1.putExtra("phoneFirstPay", "" + unicomPrice_bean.getFirstpay());
                    intent1.putExtra("phoneName", unicomPrice_bean.getName());
                    intent1.putExtra("phoneYear", "24个月分期");
                    // The card text comes from the bean; for example, getters returning 1000 and 6
                    // give 1000分钟+6GB.
                    intent1.putExtra("phoneCardType", "" + unicomPrice_bean.getMealtime() + "分钟+" + unicomPrice_bean.getMealflow() + "GB");
                    // Passes whatever the price field shows at this moment. That may be the raw
                    // price from showModelDetails or a total from updateTotalPrice, depending on
                    // which was tapped last.
                    intent1.putExtra("phonePrice", idHeyuePrice.getText());
                    // flag 2 marks the contract purchase, as opposed to the 1 sent by b_sumbit.
                    intent1.putExtra("flag", 2);
                    startActivity(intent1);
                    break;
                } else {
                    Toaster.showLong("请先选择手机");
                }
                break;

            case R.id.id_heyueTxt1:
                //优惠页合约套餐的第一个标签，切换显示的机型
                idHeyueTxt1.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueTxt2.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueTxt3.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueImg1.setImageResource(R.mipmap.icon_s3big);
                // The first group fills three labels from entries 0 to 2, then hides the third
                // slot, so only entries 0 and 1 can be picked; this tab needs at least three
                // entries in priceList.
                idHeyueText1.setText(priceList.get(0).getName());

                idHeyueImg2.setImageResource(R.mipmap.icon_g9not);
                idHeyueText2.setText(priceList.get(1).getName());
                idHeyueImg3.setImageResource(R.mipmap.icon_mt8not);
                idHeyueText3.setText(priceList.get(2).getName());

                idHeyueText1.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueText2.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueText3.setTextColor(Color.rgb(0x55, 0x55, 0x55));

                idHeyuelayout3.setVisibility(View.GONE);

                // The group index is set here because pickPriceBean and the slot image choices
                // read it. Switching groups selects the group's first entry, resets the price view
                // to price2 through showModelDetails, and leaves the term and card choice
                // unchanged.
                flag_heyue = 0;
                unicomPrice_bean = priceList.get(0);
                showModelDetails();
                break;
            case R.id.id_heyueTxt2:
                //优惠页合约套餐的第二个标签，切换显示的机型
                idHeyueTxt1.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueTxt2.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueTxt3.setTextColor(Color.rgb(0x55, 0x55, 0x55));

                idHeyueImg1.setImageResource(R.mipmap.icon_oppor9big);
                // The second group starts at entry 2, so the same entry also appears as the third,
                // hidden label in the first group.
                idHeyueText1.setText(priceList.get(2).getName());
                idHeyueImg2.setImageResource(R.mipmap.icon_vivox9not);
                idHeyueText2.setText(priceList.get(3).getName());
                idHeyueImg3.setImageResource(R.mipmap.icon_iponenot);
                idHeyueText3.setText(priceList.get(4).getName());

                idHeyueText1.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueText2.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueText3.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                flag_heyue = 1;
                unicomPrice_bean = priceList.get(2);
                showModelDetails();
                idHeyuelayout3.setVisibility(View.VISIBLE);
                break;
            case R.id.id_heyueTxt3:
                //优惠页合约套餐的第三个标签，切换显示的机型
                idHeyueTxt1.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueTxt2.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueTxt3.setTextColor(Color.rgb(0xff, 0xab, 0x27));

                idHeyueImg1.setImageResource(R.mipmap.icon_iphonebig);
                // The third group reads entries 5 to 7, so this tab needs at least eight entries
                // in priceList.
                idHeyueText1.setText(priceList.get(5).getName());
                idHeyueImg2.setImageResource(R.mipmap.icon_iponenot);
                idHeyueText2.setText(priceList.get(6).getName());
                idHeyueImg3.setImageResource(R.mipmap.icon_iponenot);
                idHeyueText3.setText(priceList.get(7).getName());

                idHeyueText1.setTextColor(Color.rgb(0xff, 0xab, 0x27));
                idHeyueText2.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyueText3.setTextColor(Color.rgb(0x55, 0x55, 0x55));
                idHeyuelayout3.setVisibility(View.VISIBLE);
                flag_heyue = 2;
                unicomPrice_bean = priceList.get(5);
                showModelDetails();
                break;
        }
    }


    /**
     * Copies the chosen model's figures into the contract views, converting each to text by string
     * concatenation, and sets the price view to price2. It does nothing while no model is chosen.
     */
    private void showModelDetails() {
        if (unicomPrice_bean != null) {
            idFirstPay.setText("" + unicomPrice_bean.getFirstpay());
            idMealprice.setText("" + unicomPrice_bean.getPrice1());
            idMealpay.setText("" + unicomPrice_bean.getPrice2());
            idMealnunG.setText("" + unicomPrice_bean.getMealflow());
            idMealnunFen2.setText("" + unicomPrice_bean.getMealtime());
            idHeyuePrice.setText("" + unicomPrice_bean.getPrice2());
        }
    }


    //按合约年限和所选的卡计算合约套餐的总价
    private void updateTotalPrice() {
        // sum stays 0 unless one branch matches. The one-year branches add price1 plus 68 when the
        // fee card is counted, or price1 alone; the two-year branch adds price2 plus 79, or price2
        // alone. Any other pairing of time and kind leaves 0, and that 0 is still written to the
        // view.
        int sum = 0;
        if (unicomPrice_bean != null) {
            if (time == 1) {
                // With a price1 of 1999, kind 1 and isOpen false, sum is 0 + 1999 + 68 = 2067;
                // with isOpen true it is 1999.
                if (flag_heyuekaKind == 1) {
                    if (!isOpen) {
                        sum = 0
                                + unicomPrice_bean.getPrice1()
                                + 68;
                    } else {
                        sum = 0
                                + unicomPrice_bean.getPrice1()
                                + 0;
                    }
                }
                // Kind 2 is set only by tapping the second card, and its fee depends on
                // ischeck_heyuekaKind instead of isOpen.
                if (flag_heyuekaKind == 2) {
                    if (!ischeck_heyuekaKind) {

                        sum = sum
                                + unicomPrice_bean.getPrice1()
                                + 68;
                    } else {
                        sum = sum
                                + unicomPrice_bean.getPrice1()
                                + 0;
                    }
                }

                if (flag_heyuekaKind == 0) {
                    if (!ischeck_heyuekaKind) {
                        sum = sum
                                + unicomPrice_bean.getPrice1()
                                + 68;
                    } else {
                        sum = sum
                                + unicomPrice_bean.getPrice1()
                                + 0;
                    }
                }

            }

            // sum is still 0 here because time cannot be both 1 and 2, so the sum-based and
            // 0-based forms below give the same result.
            if (time == 2) {
                if (flag_heyuekaKind == 3) {
                    if (!isOpen) {
                        sum = sum
                                + unicomPrice_bean.getPrice2()
                                + 79;
                    } else {
                        sum = 0
                                + (sum
                                + unicomPrice_bean.getPrice2()
                                + 0);
                    }
                }


            }
        } else {
            // With no model chosen, the prompt appears and the price view still receives 0.
            Toaster.showLong("请先选择手机");
        }
        idHeyuePrice.setText("" + sum);


    }

    /**
     * 从本地asset文件读取联通机型价格数据
     */
    private void loadPriceList() {
        // Entries are collected in a local list and copied into priceList only after every element
        // has parsed, so a failure during parsing leaves priceList as it was.
        List<UnicomPrice_Bean> priceBeanList = new ArrayList<>();
        String str_json = AssetReader.readAsset(this, "unicom_json.txt");
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        // Malformed text makes the parser throw, and a top-level value that is not a JSON array
        // makes getAsJsonArray throw; neither is caught here, so the exception leaves initView.
        JsonArray jsonArray = jsonParser.parse(str_json).getAsJsonArray();
        // This local variable shadows the field of the same name, so loading never changes the
        // selected model.
        UnicomPrice_Bean unicomPrice_bean = null;
        for (JsonElement contractMapEntity : jsonArray) {
            // Elements keep the file's order, which the fixed indexes used by the tap handlers
            // depend on.
            unicomPrice_bean = gson.fromJson(contractMapEntity, UnicomPrice_Bean.class);

            priceBeanList.add(unicomPrice_bean);
        }
        priceList.clear();
        priceList.addAll(priceBeanList);
    }


    /**
     * Translates a slot within the current group into a priceList index: group 0 maps slots 0 and
     * 1 to entries 0 and 1, group 1 maps slots 0–2 to entries 2–4, and group 2 maps slots 0–2 to
     * entries 5–7. For example, group 2, slot 1 gives entry 6. Any other pairing, such as group 0
     * with slot 2, falls through to null.
     */
    private UnicomPrice_Bean pickPriceBean(int position) {

        switch (flag_heyue) {
            case 0:
                if (position == 0) {
                    return priceList.get(0);
                } else if (position == 1) {
                    return priceList.get(1);
                }
                break;
            case 1:
                if (position == 0) {
                    return priceList.get(2);
                } else if (position == 1) {
                    return priceList.get(3);
                } else if (position == 2) {
                    return priceList.get(4);
                }
                break;
            case 2:
                if (position == 0) {
                    return priceList.get(5);
                } else if (position == 1) {
                    return priceList.get(6);
                } else if (position == 2) {
                    return priceList.get(7);
                }
                break;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is emptied after super.onDestroy; a new instance of the activity loads it again
        // in initView.
        priceList.clear();
    }
}
