/*
 * Retrofit callback that fills viewModel.productNames with the product name of each entity in a
 * WorkorderProductEntity response. viewModel has to be assigned before the request completes,
 * because onResponse writes straight into its list. An HTTP error, failure, or missing or empty
 * entity list only logs and leaves the existing names untouched. Names are appended in response
 * order, and duplicates are kept.
 */
package com.solvivik.smart.user.settings.viewmodel;

import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;
import com.solvivik.smart.utils.LgUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductGroupCallback implements Callback<WorkorderProductEntity> {

    /**
     * Must be set by whoever enqueues this callback.
     */
    public AfterSalesViewModel viewModel;

    @Override
    public void onResponse(Call<WorkorderProductEntity> call, Response<WorkorderProductEntity> response) {
        if (response.isSuccessful()) {
            LgUtil.logVerbose("AfterSalesViewModel getProduct group success");
            WorkorderProductEntity productGroup = response.body();

            if (productGroup != null) {
                if (productGroup.getData() != null) {
                    if (productGroup.getData().getEntities() != null && productGroup.getData().getEntities().size() > 0) {
                        List<WorkorderProductEntity.Data.Entity> entities = productGroup.getData().getEntities();
                        // Cleared only once a non-empty entity list is confirmed, so an empty
                        // response keeps the previous names.
                        viewModel.productNames.clear();
                        for (int i = 0; i < entities.size(); i++) {
                            LgUtil.logVerbose("AfterSalesViewModel entity:" + entities.get(i).getProductName());
                            viewModel.productNames.add(entities.get(i).getProductName());
                        }
                    }
                }
            }

        } else {
            LgUtil.logDebug("AfterSalesViewModel getProduct group error");
        }
    }

    @Override
    public void onFailure(Call<WorkorderProductEntity> call, Throwable t) {
        LgUtil.logDebug("AfterSalesViewModel getProduct group error");
    }
}
