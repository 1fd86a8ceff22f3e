/*
 * The cloud stand-in's rows for the native app's product categories (GET category/list: rows of the
 * table "productCategory", categoryName and categoryIcon), which the voice speaker's product list
 * shows, in the BaseResponse envelope.
 */
package standin.cloud;

final class ProductCategoryApis {
    private ProductCategoryApis() {
    }

    static void register() {
        CloudApis.rest("GET", "category/list", (store, request) -> store.list("productCategory", null, null));
    }
}
