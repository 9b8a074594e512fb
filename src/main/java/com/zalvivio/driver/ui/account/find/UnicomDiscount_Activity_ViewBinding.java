/*
 * Binds the views of an UnicomDiscount_Activity layout to that activity's fields and routes taps
 * on its clickable views to the activity, using the ButterKnife helpers. The constructor looks up
 * each view by resource id, checks its type and stores it on the activity. For the 16 clickable
 * views it also keeps the view in a private field and attaches a debouncing listener that calls
 * target.onClick(v). unbind() reverses all of this and may run only once per binding. It nulls the
 * activity fields, detaches every listener and then hands off to the parent binding.
 */
package com.zalvivio.driver.ui.account.find;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class UnicomDiscount_Activity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Activity being bound. It stays non-null from construction until unbind(), and unbind() relies
   * on that null check to catch a second call.
   */
  private UnicomDiscount_Activity target;

  /**
   * Each of the following sixteen fields holds one view that got a click listener. They are kept
   * only so unbind() can detach those listeners, because the activity fields are nulled first and
   * cannot be used for that.
   */
  private View youhuiLayout1View;
  private View youhuiLayout2View;
  private View smallFuView;
  private View bigFuView;
  private View submitView;
  private View heyueTxt1View;
  private View heyueTxt2View;
  private View heyueTxt3View;
  private View heyueLayout1View;
  private View heyueLayout2View;
  private View heyueLayout3View;
  private View heyueOneYearView;
  private View heyueTwoYearView;
  private View heyueKaLayout1View;
  private View heyueKaLayout2View;
  private View submit2View;

  @UiThread
  public UnicomDiscount_Activity_ViewBinding(UnicomDiscount_Activity target) {
    // Binds against the window's decor view, so every id below is searched in the activity's whole
    // view tree. That tree must already be inflated, for example after setContentView, or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnicomDiscount_Activity_ViewBinding(final UnicomDiscount_Activity target, View source) {
    // The parent binding is set up before any of this class's views are looked up. unbind() keeps
    // the mirror order and calls the parent last.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description, when
    // the id is absent from source or the view has another type. A layout change that drops or
    // retypes any of these views therefore fails at bind time rather than later with a null field.
    target.idYouhuibtn1 = Utils.findRequiredViewAsType(source, R.id.id_youhuibtn1, "field 'idYouhuibtn1'", TextView.class);
    // Scratch variable reused for every clickable view. Each one is first found as a plain View,
    // then cast for the activity field, then saved in its own private field before the listener
    // goes on.
    View view;
    // The description names both the field and the method 'onClick', so an error message for a
    // missing view points at both uses.
    view = Utils.findRequiredView(source, R.id.id_youhuilayout1, "field 'idYouhuilayout1' and method 'onClick'");
    target.idYouhuilayout1 = Utils.castView(view, R.id.id_youhuilayout1, "field 'idYouhuilayout1'", LinearLayout.class);
    // The plain View reference is saved here, separate from the typed activity field, so unbind()
    // can still reach this view after it nulls that field.
    youhuiLayout1View = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, so a double tap
    // reaches onClick once. The anonymous listener captures the final parameter target, so the
    // view holds the activity until unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls the same target.onClick(v), so the activity
        // must tell them apart by v's id. For example, a tap on the id_youhuilayout1 layout
        // arrives with v.getId() == R.id.id_youhuilayout1.
        target.onClick(v);
      }
    });
    target.idYouhuibtn2 = Utils.findRequiredViewAsType(source, R.id.id_youhuibtn2, "field 'idYouhuibtn2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_youhuilayout2, "field 'idYouhuilayout2' and method 'onClick'");
    target.idYouhuilayout2 = Utils.castView(view, R.id.id_youhuilayout2, "field 'idYouhuilayout2'", LinearLayout.class);
    youhuiLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_smallfu, "field 'idSmallfu' and method 'onClick'");
    target.idSmallfu = Utils.castView(view, R.id.id_smallfu, "field 'idSmallfu'", TextView.class);
    smallFuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bigfu, "field 'idBigfu' and method 'onClick'");
    target.idBigfu = Utils.castView(view, R.id.id_bigfu, "field 'idBigfu'", TextView.class);
    bigFuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only display values are bound without listeners. They are nulled in unbind() but
    // need no listener cleanup.
    target.idNumG = Utils.findRequiredViewAsType(source, R.id.id_numG, "field 'idNumG'", TextView.class);
    target.IdYouhuibefore = Utils.findRequiredViewAsType(source, R.id.id_youhuibefore, "field 'IdYouhuibefore'", TextView.class);
    target.idNumFen = Utils.findRequiredViewAsType(source, R.id.id_numFen, "field 'idNumFen'", TextView.class);
    target.idNumYuan = Utils.findRequiredViewAsType(source, R.id.id_numYuan, "field 'idNumYuan'", TextView.class);
    // The field keeps its spelling 'bSumbit' because the error description above and the field on
    // the activity both use that name.
    view = Utils.findRequiredView(source, R.id.b_sumbit, "field 'bSumbit' and method 'onClick'");
    target.bSumbit = Utils.castView(view, R.id.b_sumbit, "field 'bSumbit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idTaocanImg = Utils.findRequiredViewAsType(source, R.id.id_taocanImg, "field 'idTaocanImg'", ImageView.class);
    target.idHeyueImg = Utils.findRequiredViewAsType(source, R.id.id_heyueImg, "field 'idHeyueImg'", ImageView.class);
    target.idTaocanLayout = Utils.findRequiredViewAsType(source, R.id.id_taocanLayout, "field 'idTaocanLayout'", LinearLayout.class);
    target.idKuanglayout = Utils.findRequiredViewAsType(source, R.id.id_kuanglayout, "field 'idKuanglayout'", LinearLayout.class);
    // The three id_heyueTxt views are bound as TextViews yet are clickable, so taps on them also
    // arrive at target.onClick with their own ids.
    view = Utils.findRequiredView(source, R.id.id_heyueTxt1, "field 'idHeyueTxt1' and method 'onClick'");
    target.idHeyueTxt1 = Utils.castView(view, R.id.id_heyueTxt1, "field 'idHeyueTxt1'", TextView.class);
    heyueTxt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_heyueTxt2, "field 'idHeyueTxt2' and method 'onClick'");
    target.idHeyueTxt2 = Utils.castView(view, R.id.id_heyueTxt2, "field 'idHeyueTxt2'", TextView.class);
    heyueTxt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_heyueTxt3, "field 'idHeyueTxt3' and method 'onClick'");
    target.idHeyueTxt3 = Utils.castView(view, R.id.id_heyueTxt3, "field 'idHeyueTxt3'", TextView.class);
    heyueTxt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idHeyueImg1 = Utils.findRequiredViewAsType(source, R.id.id_heyueImg1, "field 'idHeyueImg1'", ImageView.class);
    target.idHeyueText1 = Utils.findRequiredViewAsType(source, R.id.id_heyueText1, "field 'idHeyueText1'", TextView.class);
    // Each numbered id_heyuelayout group is bound in the same order: its image, then its text,
    // then the clickable layout. Only the layout receives the listener, so a tap on the image or
    // text reaches onClick with the layout as v, provided neither child handles clicks itself.
    view = Utils.findRequiredView(source, R.id.id_heyuelayout1, "field 'idHeyuelayout1' and method 'onClick'");
    target.idHeyuelayout1 = Utils.castView(view, R.id.id_heyuelayout1, "field 'idHeyuelayout1'", LinearLayout.class);
    heyueLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idHeyueImg2 = Utils.findRequiredViewAsType(source, R.id.id_heyueImg2, "field 'idHeyueImg2'", ImageView.class);
    target.idHeyueText2 = Utils.findRequiredViewAsType(source, R.id.id_heyueText2, "field 'idHeyueText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_heyuelayout2, "field 'idHeyuelayout2' and method 'onClick'");
    target.idHeyuelayout2 = Utils.castView(view, R.id.id_heyuelayout2, "field 'idHeyuelayout2'", LinearLayout.class);
    heyueLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idHeyueImg3 = Utils.findRequiredViewAsType(source, R.id.id_heyueImg3, "field 'idHeyueImg3'", ImageView.class);
    target.idHeyueText3 = Utils.findRequiredViewAsType(source, R.id.id_heyueText3, "field 'idHeyueText3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_heyuelayout3, "field 'idHeyuelayout3' and method 'onClick'");
    target.idHeyuelayout3 = Utils.castView(view, R.id.id_heyuelayout3, "field 'idHeyuelayout3'", LinearLayout.class);
    heyueLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idHeyueLayout = Utils.findRequiredViewAsType(source, R.id.id_heyueLayout, "field 'idHeyueLayout'", LinearLayout.class);
    // idHeyueoneyear and idHeyuetwoyear are Buttons. A tap on the first arrives as onClick(v) with
    // v.getId() == R.id.id_heyueoneyear, and the second works the same way with its own id.
    view = Utils.findRequiredView(source, R.id.id_heyueoneyear, "field 'idHeyueoneyear' and method 'onClick'");
    target.idHeyueoneyear = Utils.castView(view, R.id.id_heyueoneyear, "field 'idHeyueoneyear'", Button.class);
    heyueOneYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_heyuetwoyear, "field 'idHeyuetwoyear' and method 'onClick'");
    target.idHeyuetwoyear = Utils.castView(view, R.id.id_heyuetwoyear, "field 'idHeyuetwoyear'", Button.class);
    heyueTwoYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idHeyueka1 = Utils.findRequiredViewAsType(source, R.id.id_heyueka1, "field 'idHeyueka1'", ImageView.class);
    target.idHeyuekanunG = Utils.findRequiredViewAsType(source, R.id.id_heyuekanunG, "field 'idHeyuekanunG'", TextView.class);
    target.idHeyuekanunFen = Utils.findRequiredViewAsType(source, R.id.id_heyuekanunFen, "field 'idHeyuekanunFen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_heyuekalayout1, "field 'idHeyuekalayout1' and method 'onClick'");
    target.idHeyuekalayout1 = Utils.castView(view, R.id.id_heyuekalayout1, "field 'idHeyuekalayout1'", LinearLayout.class);
    heyueKaLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idHeyueka2 = Utils.findRequiredViewAsType(source, R.id.id_heyueka2, "field 'idHeyueka2'", ImageView.class);
    target.idHeyuekanunG2 = Utils.findRequiredViewAsType(source, R.id.id_heyuekanunG2, "field 'idHeyuekanunG2'", TextView.class);
    target.idHeyuekanunFen2 = Utils.findRequiredViewAsType(source, R.id.id_heyuekanunFen2, "field 'idHeyuekanunFen2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_heyuekalayout2, "field 'idHeyuekalayout2' and method 'onClick'");
    target.idHeyuekalayout2 = Utils.castView(view, R.id.id_heyuekalayout2, "field 'idHeyuekalayout2'", LinearLayout.class);
    heyueKaLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idHeyuePrice = Utils.findRequiredViewAsType(source, R.id.id_heyuePrice, "field 'idHeyuePrice'", TextView.class);
    // The second submit button shares target.onClick with the first, so onClick tells the two
    // apart by R.id.b_sumbit versus R.id.b_sumbit2.
    view = Utils.findRequiredView(source, R.id.b_sumbit2, "field 'bSumbit2' and method 'onClick'");
    target.bSumbit2 = Utils.castView(view, R.id.b_sumbit2, "field 'bSumbit2'", Button.class);
    submit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining lookups bind display-only views, and none of them gets a listener. The field
    // names, including textView13, must match the activity's fields exactly as written.
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.idFirstPay = Utils.findRequiredViewAsType(source, R.id.id_firstPay, "field 'idFirstPay'", TextView.class);
    target.idMealprice = Utils.findRequiredViewAsType(source, R.id.id_mealprice, "field 'idMealprice'", TextView.class);
    target.idMealpay = Utils.findRequiredViewAsType(source, R.id.id_mealpay, "field 'idMealpay'", TextView.class);
    target.idHeyueTime = Utils.findRequiredViewAsType(source, R.id.id_heyueTime, "field 'idHeyueTime'", TextView.class);
    target.idmealka = Utils.findRequiredViewAsType(source, R.id.idmealka, "field 'idmealka'", ImageView.class);
    target.idMealnunG = Utils.findRequiredViewAsType(source, R.id.id_mealnunG, "field 'idMealnunG'", TextView.class);
    target.mealText1 = Utils.findRequiredViewAsType(source, R.id.mealText1, "field 'mealText1'", TextView.class);
    target.idMealnunFen2 = Utils.findRequiredViewAsType(source, R.id.id_mealnunFen2, "field 'idMealnunFen2'", TextView.class);
    target.idMeallayout = Utils.findRequiredViewAsType(source, R.id.id_meallayout, "field 'idMeallayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UnicomDiscount_Activity target = this.target;
    // A second call to unbind() fails here with IllegalStateException, because the first call left
    // this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other cleanup. If a later step throws, a retry still fails
    // fast at the check above instead of nulling fields a second time.
    this.target = null;

    // Nulls every view field on the activity so it holds no views after unbinding. Any activity
    // code that reads these fields after unbind() must handle null.
    target.idYouhuibtn1 = null;
    target.idYouhuilayout1 = null;
    target.idYouhuibtn2 = null;
    target.idYouhuilayout2 = null;
    target.idSmallfu = null;
    target.idBigfu = null;
    target.idNumG = null;
    target.IdYouhuibefore = null;
    target.idNumFen = null;
    target.idNumYuan = null;
    target.bSumbit = null;
    target.idTaocanImg = null;
    target.idHeyueImg = null;
    target.idTaocanLayout = null;
    target.idKuanglayout = null;
    target.idHeyueTxt1 = null;
    target.idHeyueTxt2 = null;
    target.idHeyueTxt3 = null;
    target.idHeyueImg1 = null;
    target.idHeyueText1 = null;
    target.idHeyuelayout1 = null;
    target.idHeyueImg2 = null;
    target.idHeyueText2 = null;
    target.idHeyuelayout2 = null;
    target.idHeyueImg3 = null;
    target.idHeyueText3 = null;
    target.idHeyuelayout3 = null;
    target.idHeyueLayout = null;
    target.idHeyueoneyear = null;
    target.idHeyuetwoyear = null;
    target.idHeyueka1 = null;
    target.idHeyuekanunG = null;
    target.idHeyuekanunFen = null;
    target.idHeyuekalayout1 = null;
    target.idHeyueka2 = null;
    target.idHeyuekanunG2 = null;
    target.idHeyuekanunFen2 = null;
    target.idHeyuekalayout2 = null;
    target.idHeyuePrice = null;
    target.bSumbit2 = null;
    target.textView13 = null;
    target.idFirstPay = null;
    target.idMealprice = null;
    target.idMealpay = null;
    target.idHeyueTime = null;
    target.idmealka = null;
    target.idMealnunG = null;
    target.mealText1 = null;
    target.idMealnunFen2 = null;
    target.idMeallayout = null;

    // Detaching each listener breaks the path from view to anonymous listener to activity. The
    // private reference is then dropped so this binding also releases the view. All sixteen fields
    // were set in the constructor, so none of these calls sees null on a first unbind().
    youhuiLayout1View.setOnClickListener(null);
    youhuiLayout1View = null;
    youhuiLayout2View.setOnClickListener(null);
    youhuiLayout2View = null;
    smallFuView.setOnClickListener(null);
    smallFuView = null;
    bigFuView.setOnClickListener(null);
    bigFuView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    heyueTxt1View.setOnClickListener(null);
    heyueTxt1View = null;
    heyueTxt2View.setOnClickListener(null);
    heyueTxt2View = null;
    heyueTxt3View.setOnClickListener(null);
    heyueTxt3View = null;
    heyueLayout1View.setOnClickListener(null);
    heyueLayout1View = null;
    heyueLayout2View.setOnClickListener(null);
    heyueLayout2View = null;
    heyueLayout3View.setOnClickListener(null);
    heyueLayout3View = null;
    heyueOneYearView.setOnClickListener(null);
    heyueOneYearView = null;
    heyueTwoYearView.setOnClickListener(null);
    heyueTwoYearView = null;
    heyueKaLayout1View.setOnClickListener(null);
    heyueKaLayout1View = null;
    heyueKaLayout2View.setOnClickListener(null);
    heyueKaLayout2View = null;
    submit2View.setOnClickListener(null);
    submit2View = null;

    // The parent binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
