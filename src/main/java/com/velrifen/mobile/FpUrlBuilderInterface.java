package com.velrifen.mobile;

public interface FpUrlBuilderInterface {
    FpUrl build() throws Throwable;
}
