/*
 * Declares two member-injection methods. One fills a service instance that already exists, and the
 * other fills a PanicModeAlertsWorker.
 */
package app.di;

import com.zenroza.qustodioapp.service.ZenrozaService;
import com.zenroza.qustodioapp.workers.PanicModeAlertsWorker;

public interface ZenrozaServiceInjector {

    void injectZenrozaService(ZenrozaService service);

    void injectPanicModeAlertsWorker(PanicModeAlertsWorker worker);
}
