package com.kp.ktsdkservice;

public final class R {
}
