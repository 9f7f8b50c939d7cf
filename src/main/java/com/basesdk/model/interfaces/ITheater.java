package com.basesdk.model.interfaces;

public interface ITheater extends ILocality {

    String getCity();

    String getEmail();
}
