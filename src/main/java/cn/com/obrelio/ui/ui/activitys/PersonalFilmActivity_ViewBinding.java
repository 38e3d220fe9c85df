/*
 * Fills the activity's personal film view from the source view and clears it on unbind. A missing
 * view id makes findRequiredViewAsType fail during construction.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.PersonalFilmView;

public class PersonalFilmActivity_ViewBinding<T extends PersonalFilmActivity> implements Unbinder{

    protected T target;


    @UiThread
    public PersonalFilmActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.personaFilmView = Utils.findRequiredViewAsType(source, R.id.personal_film_view, "field 'personaFilmView'",
                PersonalFilmView.class);


    }
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.personaFilmView = null;
        this.target = null;
    }
}
