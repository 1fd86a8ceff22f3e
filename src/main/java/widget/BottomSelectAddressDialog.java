/*
 * A bottom sheet that picks an address of the after-sales form in three steps, from the address
 * data of the form's view model: a province, then one of its cities, then one of its counties; each
 * choice is set on the view model, and the last closes the sheet.
 */
package widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvivik.smart.user.bean.workorder.ThirdLevelOriginalBaidu;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModel;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModelOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * A single list view is reused for all three steps, and each step swaps its adapter and click
 * handler.
 */
public class BottomSelectAddressDialog extends BottomSheetDialog {
    private final ListView listView;
    private final AfterSalesViewModel viewModel;

    public BottomSelectAddressDialog(Context context) {
        super(context);
        // ViewModelProvider returns one instance per owner and key, so every dialog built with
        // this owner and key shares the same view model.
        viewModel = new ViewModelProvider(AfterSalesViewModelOwner.getOwner()).get("AfterSalesViewModel", AfterSalesViewModel.class);
        listView = new ListView(context);
        setContentView(listView);
    }

    @Override
    public void show() {
        // With no address data the province list is empty, and the sheet opens with no rows.
        List<ThirdLevelOriginalBaidu.Province> provinces = viewModel.getThirdLevelData() == null
                ? new ArrayList<>() : viewModel.getThirdLevelData().getProvinces();
        List<String> names = new ArrayList<>();
        for (ThirdLevelOriginalBaidu.Province province : provinces) names.add(province.getProvinceName());
        showNames(names);
        // Each show starts again at provinces, since the adapter and handler are replaced; taps
        // index the same provinces list that the names were built from.
        listView.setOnItemClickListener((parent, view, position, id) -> showCities(provinces.get(position)));
        super.show();
    }

    /**
     * Choosing a province clears city and county, so a city or county chosen under another
     * province does not stay set.
     */
    private void showCities(ThirdLevelOriginalBaidu.Province province) {
        viewModel.getProvinceLive().setValue(province);
        viewModel.getCityLive().setValue(null);
        viewModel.getCountyLive().setValue(null);
        List<String> names = new ArrayList<>();
        for (ThirdLevelOriginalBaidu.City city : province.getCities()) names.add(city.getCityName());
        showNames(names);
        // The handler is replaced, so the next tap picks from this province's cities rather than
        // from provinces.
        listView.setOnItemClickListener((parent, view, position, id) -> showCounties(province.getCities().get(position)));
    }

    /**
     * The county is not cleared here because showCities has already cleared it.
     */
    private void showCounties(ThirdLevelOriginalBaidu.City city) {
        viewModel.getCityLive().setValue(city);
        List<String> names = new ArrayList<>();
        for (ThirdLevelOriginalBaidu.County county : city.getCounties()) names.add(county.getCountyName());
        showNames(names);
        // Only this step closes the sheet; if it is closed any other way, the province and city
        // may be set while the county stays null.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            viewModel.getCountyLive().setValue(city.getCounties().get(position));
            dismiss();
        });
    }

    /**
     * A fresh adapter per step drops the previous step's rows.
     */
    private void showNames(List<String> names) {
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}
