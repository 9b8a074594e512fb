package com.shizhefei.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Stand-in for shizhefei pickerview's OptionsPickerView: a dialog with one to three linked wheels
 * (Android NumberPickers). The second wheel lists the entries of the first's pick, the third those
 * of the first two. An item is labelled by its getPickerViewText(), the app's models' convention,
 * else by toString(). "确定" reports the three picked indexes (0 for a missing wheel).
 */
public class OptionsPickerView<T> {
    private final Context context;
    private List<T> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private final boolean[] cyclic = new boolean[3];
    private final int[] selected = new int[3];
    private boolean cancelable = true;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(List<T> items) {
        setPicker(items, null, null, false);
    }

    public void setPicker(List<T> items1, List<? extends List<?>> items2,
                          List<? extends List<? extends List<?>>> items3, boolean linkage) {
        // The linkage flag is ignored: the later wheels always follow the earlier picks, whereas
        // the library links them only when the flag is true.
        options1 = items1;
        options2 = items2;
        options3 = items3;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] wheels = new NumberPicker[3];
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(wheels[0], options1, selected[0], cyclic[0]);
        if (count > 1) {
            NumberPicker.OnValueChangeListener relink = (picker, oldVal, newVal) -> link(wheels);
            wheels[0].setOnValueChangedListener(relink);
            wheels[1].setOnValueChangedListener(relink);
            fill(wheels[1], options2.get(wheels[0].getValue()), selected[1], cyclic[1]);
            if (count > 2) {
                fill(wheels[2], options3.get(wheels[0].getValue()).get(wheels[1].getValue()), selected[2], cyclic[2]);
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(wheels[0].getValue(),
                                    wheels[1] == null ? 0 : wheels[1].getValue(),
                                    wheels[2] == null ? 0 : wheels[2].getValue());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    private void link(NumberPicker[] wheels) {
        fill(wheels[1], options2.get(wheels[0].getValue()), Math.min(wheels[1].getValue(),
                options2.get(wheels[0].getValue()).size() - 1), cyclic[1]);
        if (wheels[2] != null) {
            fill(wheels[2], options3.get(wheels[0].getValue()).get(wheels[1].getValue()), 0, cyclic[2]);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected, boolean cyclic) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = label(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
