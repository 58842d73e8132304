/*
 * Wraps a repository as a one-argument function so that the reporter can pass its result list
 * back. invoke casts the argument to the result list, forwards it through the repository's static
 * bridge and returns Unit.
 */
package com.zenroza.qustodioapp.reporter.data.repository;

import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Callable reference to DeviceOptionsRepositoryImpl.saveReportedDeviceOptions.
final class SaveReportedDeviceOptionsFunction extends FunctionReferenceImpl implements Function1 {
    public SaveReportedDeviceOptionsFunction(Object repository) {
        // Arity 1 with the given repository bound as receiver; the name and signature strings
        // describe the referenced method.
        super(1, repository, DeviceOptionsRepositoryImpl.class, "saveReportedDeviceOptions",
                "saveReportedDeviceOptions(Lqustodio/qustodioapp/api/network/model/ZenrozaDeviceCustomKeyValueResult$List;)V",
                0);
    }

    public final void save(ZenrozaDeviceCustomKeyValueResult.List reportedList) {
        DeviceOptionsRepositoryImpl.callSaveReportedDeviceOptions((DeviceOptionsRepositoryImpl) receiver, reportedList);
    }

    @Override
    public Unit invoke(Object reportedList) {
        save((ZenrozaDeviceCustomKeyValueResult.List) reportedList);
        return Unit.INSTANCE;
    }
}
