/*
 * Backs the warranty registration form: it loads purchase platform and product brand choices from
 * the server, lets the user pick a purchase date and each choice through dialogs, and submits the
 * collected fields. Each picker writes both a plain field used for submission
 * (year/month/dayOfMonth, orderFrom, productBrand) and a LiveData used for display. submitWarranty
 * validates those fields before building the request map. loadOrderOptions should finish before
 * the product dialog opens, because productInfoOptions starts empty.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarrantyViewModel extends BaseViewModel {
    /**
     * Default choices shown until loadOrderOptions replaces them with the server's list.
     */
    public List<String> purchasePlatforms = new ArrayList<String>() {{
        add("Northwind Shop");
        add("Amazon");
        add("Contoso");
        add("Walmart");
    }};
    /**
     * Starts empty, so the product dialog lists nothing until loadOrderOptions fills it.
     */
    public List<String> productInfoOptions = new ArrayList<String>() {
    };
    /**
     * Set only by the platform dialog, and submitWarranty requires it to be non-empty.
     */
    public String orderFrom;

    public WarrantyViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> purchaseDate = new MutableLiveData<>();
    public MutableLiveData<String> purchasePlatform = new MutableLiveData<>();
    public MutableLiveData<String> productInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitResult = new MutableLiveData<>();

    public MutableLiveData<String> getPurchaseDate() {
        return purchaseDate;
    }

    /**
     * Reads the raw body as JSON and expects arrays at data.orderFromOptions and
     * data.productBrandOptions. Both lists are cleared and refilled in place, so anything holding
     * the same list objects sees the new items. Loading is hidden on every path, because parse
     * errors are caught and only logged.
     */
    public void loadOrderOptions() {
        showLoading();
        RetrofitUtil.createService(UserApiService.class).getMaintenanceOptions().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray orderFromOptions = data.getJSONArray("orderFromOptions");
                        // Cleared before the items are parsed, so an exception here leaves this
                        // list partly filled. If productBrandOptions is missing, this list is
                        // already replaced while productInfoOptions keeps its old contents.
                        purchasePlatforms.clear();
                        for (int i = 0; i < orderFromOptions.length(); i++) {
                            String string = orderFromOptions.getString(i);
                            purchasePlatforms.add(string);
                        }
                        JSONArray productBrandOptions = data.getJSONArray("productBrandOptions");
                        productInfoOptions.clear();
                        for (int i = 0; i < productBrandOptions.length(); i++) {
                            String string = productBrandOptions.getString(i);
                            productInfoOptions.add(string);
                        }
                    } catch (Exception e) {
                        LgUtil.logDebug(e.getMessage());
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {
                LgUtil.logDebug(t.getMessage());
                hideLoading();
            }
        });
    }


    public MutableLiveData<String> getPurchasePlatform() {
        return purchasePlatform;
    }

    public MutableLiveData<String> getProductInfo() {
        return productInfo;
    }


    /**
     * year 0 marks that no date has been set yet; these three fields are handed back to the picker
     * each time it opens.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    public String productBrand;

    public void showDatePicker(Activity activity) {
        DatePickerDialog datePickerDialog;
        // Seeded from the current date only on the first opening; afterwards the picker reopens on
        // the last chosen date.
        if (year == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        datePickerDialog = new DatePickerDialog(activity, (d, y, m, day) -> onDateSet(d, y, m, day),
                year, month, dayOfMonth);
        long currentTime = System.currentTimeMillis();
        // Caps selectable dates at the current moment, so a future purchase date cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(currentTime);
        datePickerDialog.show();
    }

    /**
     * The picker's month is zero-based, so one is added for the displayed text. For example, month
     * 0 and day 7 become 1 and 7 before StringUtil.padZero formats them.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        String text = this.year + "/" + StringUtil.padZero(this.month + 1) + "/" + StringUtil.padZero(this.dayOfMonth);
        purchaseDate.setValue(text);
    }

    /**
     * The chosen text is stored in orderFrom for submitWarranty and posted to purchasePlatform for
     * display.
     */
    public void showPurchasePlatformDialog(Activity activity) {
        DialogUtil.showBottomListPopWithSelection(activity, activity.getString(R.string.purchase_from).replace("*", ""), purchasePlatforms,
                getString(R.string.confirm), 1, true, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        orderFrom = text;
                        purchasePlatform.setValue(text);
                    }
                });
    }

    public void showProductInfoDialog(Activity activity) {
        DialogUtil.showBottomListPopWithSelection(activity, activity.getString(R.string.product_info).replace("*", ""), productInfoOptions,
                getString(R.string.confirm), 1, true, (p, s) -> onProductInfoSelected(p, s));
    }

    /**
     * Same split as the platform dialog: productBrand is what submitWarranty checks and sends,
     * while productInfo is what the screen shows.
     */
    private void onProductInfoSelected(int position, String item) {
        this.productBrand = item;
        productInfo.setValue(item);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns without a
     * request: brand, platform, order id, first name, email presence and then format, date,
     * agreement. lastName is never checked and is sent as given, even if empty or null.
     */
    public void submitWarranty(String orderId, String firstName, String lastName, String emailAddress, boolean isAgree) {
        if (TextUtils.isEmpty(productBrand)) {
            showToast(getString(R.string.choose_the_brand));
            return;
        }
        if (TextUtils.isEmpty(orderFrom)) {
            showToast(getString(R.string.choose_the_purchase_platform));
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            showToast(getString(R.string.enter_your_order_id));
            return;
        }
        if (TextUtils.isEmpty(firstName)) {
            showToast(getString(R.string.enter_your_first_name));
            return;
        }
        if (TextUtils.isEmpty(emailAddress)) {
            showToast(getString(R.string.enter_you_email_address_tip));
            return;
        }
        if (!StringUtil.isEmailFormat(emailAddress)) {
            showToast(getString(R.string.email_invalid));
            return;
        }
        // The date counts as chosen once onDateSet has posted a value; the year and month fields
        // alone are not checked.
        if (purchaseDate.getValue() == null) {
            showToast(getString(R.string.choose_the_date));
            return;
        }
        if (!isAgree) {
            showToast(getString(R.string.agree_to_the_policy_tip));
            return;
        }

        showLoading();
        Map<String, Object> map = new HashMap<>();
        String value = purchaseDate.getValue();
        // The display text uses slashes, so buyDate is sent with dashes instead; for example,
        // year/01/07 becomes year-01-07.
        value = value.replace("/", "-");
        map.put("buyDate", value);
        map.put("emailAddress", emailAddress);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("orderFrom", orderFrom);
        map.put("orderId", orderId);
        map.put("productBrand", productBrand);
        RetrofitUtil.createService(UserApiService.class).fillInQuestionnaire(map)
                .enqueue(new Callback<BaseResponse<Boolean>>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<BaseResponse<Boolean>> call,
                            @NonNull Response<BaseResponse<Boolean>> response) {
                        LgUtil.logDebug(response.body());
                        hideLoading();
                        // The result is true only when a body exists and its data is Boolean true.
                        // A missing body, null data or false all post false, so observers receive
                        // false for server rejections. A transport failure posts nothing and shows
                        // a toast instead.
                        boolean isSuccess = response.body() != null &&
                                response.body().getData() != null
                                && response.body().getData();
                        submitResult.setValue(isSuccess);
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<Boolean>> call,
                                          @NonNull Throwable t) {
                        LgUtil.logDebug(t);
                        hideLoading();
                        showToast(getString(R.string.fail));
                    }
                });


    }

    public MutableLiveData<Boolean> getSubmitLiveData() {
        return submitResult;
    }
}
