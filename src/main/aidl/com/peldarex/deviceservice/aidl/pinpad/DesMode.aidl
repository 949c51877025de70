package com.peldarex.deviceservice.aidl.pinpad;

parcelable DesMode;
