/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package life.com.by.tvplus.Search.Mobile;

public interface FilterFinishedListener {
    void onFinished();
}
