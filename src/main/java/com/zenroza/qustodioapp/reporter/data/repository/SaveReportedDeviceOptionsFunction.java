package com.zenroza.qustodioapp.reporter.data.repository;

import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult;

import unnamed.MethodReference;
import unnamed.SingleArgFunction;
import unnamed.UnitValue;

// Callable reference to DeviceOptionsRepositoryImpl.saveReportedDeviceOptions.
final class SaveReportedDeviceOptionsFunction extends MethodReference implements SingleArgFunction {
    /**
     * Bound to the repository passed in, which invoke later uses as the receiver; the arity is 1,
     * matching the single list argument.
     */
    public SaveReportedDeviceOptionsFunction(Object repository) {
        super(1, repository, DeviceOptionsRepositoryImpl.class, "saveReportedDeviceOptions",
                "saveReportedDeviceOptions(Lqustodio/qustodioapp/api/network/model/ZenrozaDeviceCustomKeyValueResult$List;)V",
                0);
    }

    public final void save(ZenrozaDeviceCustomKeyValueResult.List reportedList) {
        DeviceOptionsRepositoryImpl.callSaveReportedDeviceOptions((DeviceOptionsRepositoryImpl) receiver, reportedList);
    }

    @Override
    public Object invoke(Object reportedList) {
        save((ZenrozaDeviceCustomKeyValueResult.List) reportedList);
        return UnitValue.INSTANCE;
    }
}
