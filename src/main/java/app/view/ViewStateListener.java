/*
 * Abstract callback for view events; subclasses must handle attach, selection and change, while
 * onViewUpdated defaults to doing nothing.
 */
package app.view;

import android.view.View;

public abstract class ViewStateListener {

    public abstract void onViewAttached(View view);

    public abstract void onViewSelected(boolean isOn, int index, View view);

    public void onViewUpdated(int position, boolean isOn, View view) {

    }

    public abstract void onViewChanged(int position, boolean remap, View view);

}
