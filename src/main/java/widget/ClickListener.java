/*
 * Hears the row a list's adapter hands on when it is tapped (the after-sales product and store
 * pickers).
 */
package widget;

public interface ClickListener<T> {
    void onClick(T item);
}
