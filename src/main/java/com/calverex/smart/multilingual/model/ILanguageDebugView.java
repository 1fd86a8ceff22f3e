/* The language debug page as LanguageDebugPresenter drives it. */
package com.calverex.smart.multilingual.model;

import java.util.ArrayList;

public interface ILanguageDebugView {
    /** The languages to choose from, each "name&&language&&country" ("auto" for no country). */
    void updateItems(ArrayList<String> items);

    void hideLoading();
}
