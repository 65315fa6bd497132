package com.velrifen.mobile;

public interface FpUrlInterface {
}
