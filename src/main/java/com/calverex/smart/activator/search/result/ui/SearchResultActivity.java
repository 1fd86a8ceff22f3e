/*
 * The search result screen that the "activator-search-result" route opens (SearchResultApp): its
 * pages are a navigation graph (res/xml/activator_search_result_navigation.xml). Handed a display
 * list (display_device_list) it shows the device list page; else it searches in its link mode
 * (config_mode) on the loading page, which goes on to the list with the device found or to the
 * failure page.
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

public class SearchResultActivity extends AppCompatActivity {
    static final String EXTRA_DISPLAY_DEVICE_LIST = "display_device_list";
    static final String EXTRA_LINK_MODE = "config_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_search_result);
        new ViewModelProvider(this).get(SearchActiveViewModel.class)
                .setLinkmode(getIntent().getIntExtra(EXTRA_LINK_MODE, -1));
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_search_result);
        NavController navController = host.getNavController();
        NavGraph graph = navController.getNavInflater().inflate(R.xml.activator_search_result_navigation);
        graph.setStartDestination(getIntent().hasExtra(EXTRA_DISPLAY_DEVICE_LIST)
                ? R.id.fragment_search_device_list : R.id.fragment_search_loading);
        navController.setGraph(graph, getIntent().getExtras());
    }
}
