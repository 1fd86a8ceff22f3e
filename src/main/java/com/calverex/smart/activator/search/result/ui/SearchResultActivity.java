/*
 * The search result screen that the "activator-search-result" route opens (SearchResultApp): its
 * pages are a navigation graph (res/xml/activator_search_result_navigation.xml). Handed a display
 * list (display_device_list) it shows the device list page; else it searches in its link mode
 * (config_mode) on the loading page, which goes on to the list with the device found or to the
 * failure page. Opened by the com/tuya flow's step (config_navigation: its first page) it shows
 * that flow's loading and failure pages instead, on its own view model, which closes the screen.
 */
package com.calverex.smart.activator.search.result.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel;
import com.tuya.smart.activator.search.result.plug.api.SearchResultBuilder;
import com.tuya.smart.activator.search.result.plug.api.enums.SearchResultNavEnum;

public class SearchResultActivity extends AppCompatActivity {
    static final String EXTRA_DISPLAY_DEVICE_LIST = "display_device_list";
    static final String EXTRA_LINK_MODE = "config_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_search_result);
        int linkMode = getIntent().getIntExtra(EXTRA_LINK_MODE, -1);
        new ViewModelProvider(this).get(SearchActiveViewModel.class).setLinkmode(linkMode);
        com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel tyViewModel =
                new ViewModelProvider(this).get(com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel.class);
        tyViewModel.setLinkmode(linkMode);
        tyViewModel.getClosePageLiveData().observe(this, close -> {
            if (Boolean.TRUE.equals(close)) finish();
        });
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_search_result);
        NavController navController = host.getNavController();
        // The com/tuya flow's step names the first page (config_navigation) and shows its own pages.
        boolean tyFlow = getIntent().hasExtra(SearchResultBuilder.CONFIG_NAVIGATION);
        NavGraph graph = navController.getNavInflater().inflate(tyFlow
                ? R.xml.activator_search_result_ty_navigation : R.xml.activator_search_result_navigation);
        int navType = getIntent().getIntExtra(SearchResultBuilder.CONFIG_NAVIGATION, SearchResultNavEnum.NONE.getType());
        if (navType == SearchResultNavEnum.LIST.getType()) {
            graph.setStartDestination(R.id.fragment_search_device_list);
        } else if (navType == SearchResultNavEnum.LOADING.getType()) {
            graph.setStartDestination(R.id.fragment_search_loading);
        } else if (navType == SearchResultNavEnum.FAILURE.getType()) {
            graph.setStartDestination(R.id.fragment_search_failure);
        } else {
            graph.setStartDestination(getIntent().hasExtra(EXTRA_DISPLAY_DEVICE_LIST)
                    ? R.id.fragment_search_device_list : R.id.fragment_search_loading);
        }
        navController.setGraph(graph, getIntent().getExtras());
    }
}
