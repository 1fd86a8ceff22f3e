/*
 * The language debug page (the "multilingual_debug" route, which the settings' language debug row
 * asks for): the languages the app has, of which a tap makes the app's language; the debug tool's
 * switch; and "Back to release", which follows the system language again. Written from
 * LanguageDebugPresenter and its view contract.
 */
package com.calverex.smart.multilingual.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.multilingual.model.ILanguageDebugView;
import com.calverex.smart.multilingual.presenter.LanguageDebugPresenter;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.MMKVUtil;
import com.evteria.smart.R;

import java.util.ArrayList;

public class LanguageDebugActivity extends AppCompatActivity implements ILanguageDebugView {
    private LanguageDebugPresenter presenter;
    private final ArrayList<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_language_debug);
        ListView list = findViewById(R.id.language_debug_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            MMKVUtil.put("saved_language_locale", items.get(position));
            MMKVUtil.put("saved_language_is_auto", false);
            presenter.switchAppLanguage();
        });
        CompoundButton debugTool = findViewById(R.id.language_debug_tool);
        debugTool.setChecked(MMKVUtil.getBoolean("debug_key_is_open", Constant.isDeveloper()));
        debugTool.setOnCheckedChangeListener((button, open) -> presenter.switchDebugTool(open));
        findViewById(R.id.language_debug_release).setOnClickListener(v -> presenter.switchToRelease());
        presenter = new LanguageDebugPresenter(this, this);
    }

    @Override
    public void updateItems(ArrayList<String> languages) {
        items.clear();
        items.addAll(languages);
        adapter.clear();
        for (String item : languages) adapter.add(item.split("&&")[0]);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
