/*
 * Supplies the option lists for the registration choice screen and sends the user's picked tags to
 * the server. Fixed English lists are built at construction, while localized lists are built
 * lazily from the first activity passed in and then cached. Tags fetched from the server are
 * published through the tags LiveData. A submit either closes the screen or navigates to a main
 * page.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterChooiceViewModel extends BaseViewModel {
    public final MutableLiveData<List<String>> tags = new MutableLiveData<>();

    public MutableLiveData<List<String>> getTags() {
        return tags;
    }

    public RegisterChooiceViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * Literal text rather than string resources, so it stays the same in every locale.
     */
    public List<String> weightOptions = new ArrayList<String>() {{
        add(">=50pounds");
        add("<50pounds");
    }};

    public List<String> getWeightOptions() {
        return weightOptions;
    }


    public List<String> petNames;

    /**
     * The list is built on the first call and reused afterwards, so later calls return the strings
     * resolved through the first activity even when another activity is passed.
     */
    public List<String> getPetNames(BaseActivity activity) {
        if (petNames == null) {
            petNames = new ArrayList<String>();
            petNames.add(activity.getString(R.string.dog_name));
            petNames.add(activity.getString(R.string.cat_name));
            petNames.add(activity.getString(R.string.other_pet_name));
        }
        return petNames;
    }

    /**
     * English literals kept alongside getPetCounts, which builds the same four choices from string
     * resources.
     */
    public List<String> defaultPetCounts =new ArrayList<String>() {{
        add( "One");
        add("Two");
        add("Three");
        add("More than three");
    }}    ;

    public List<String> getDefaultPetCounts() {
        return defaultPetCounts;
    }
    public List<String> petCounts;

    public List<String> getPetCounts(BaseActivity activity) {
        if (petCounts == null) {
            petCounts = new ArrayList<String>();
            petCounts.add(activity.getString(R.string.one));
            petCounts.add(activity.getString(R.string.two));
            petCounts.add(activity.getString(R.string.three));
            petCounts.add(activity.getString(R.string.more_than));
        }
        return petCounts;
    }

    public List<String> yesNoOptions;

    public List<String> getYesNoOptions(BaseActivity activity) {
        if (yesNoOptions == null) {
            yesNoOptions = new ArrayList<String>();
            yesNoOptions.add(activity.getString(R.string.yes));
            yesNoOptions.add(activity.getString(R.string.no));
        }
        return yesNoOptions;
    }

    /**
     * A missing body, missing data and a transport failure all leave tags unchanged and show no
     * message, so observers only ever see a successfully fetched list.
     */
    public void loadTags() {
        RetrofitUtil.getApiService().getTag().enqueue(new Callback<BaseResponse<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<String>>> call, Response<BaseResponse<List<String>>> response) {
                Log.e("sad", "onResponse: ");
                if (response.body() == null) {
                    return;
                }
                if (response.body().getData() == null) {
                    return;
                }
                tags.setValue(response.body().getData());

            }

            @Override
            public void onFailure(Call<BaseResponse<List<String>>> call, Throwable t) {

            }
        });
    }


    /**
     * action must not be null, since equals is called on it. Only a successful reply whose data is
     * true shows the success toast and triggers navigation; a transport failure shows its message.
     */
    public void submitTags(String[] info, String action,BaseActivity activity) {
        RetrofitUtil.getApiService().uploadTag(info).enqueue(new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                if (!response.isSuccessful() || response.body() == null
                        || !Boolean.TRUE.equals(response.body().getData())) {
                    return;
                }
                showToast(activity.getString(R.string.submit_success_msg));
                // "edit" returns by finishing this activity; any other action opens a main page
                // through ARouter without finishing it.
                if (action.equals("edit")) {
                    activity.finish();
                } else {
                    // A Constants.versionCode of 19 selects the /sq route; every other value goes
                    // to /home.
                    if (Constants.versionCode == 19) {
                        ARouter.getInstance().build("/sq/SqMainActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/home/HomeActivity").navigation();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
}
