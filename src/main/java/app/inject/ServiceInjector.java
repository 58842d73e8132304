/*
 * Dagger Android injector contract for AlertInfoFragment, with its matching factory type.
 */
package app.inject;

import dagger.android.AndroidInjector;

public interface ServiceInjector extends AndroidInjector<AlertInfoFragment> {

  interface Factory extends AndroidInjector.Factory<AlertInfoFragment> { }
}
