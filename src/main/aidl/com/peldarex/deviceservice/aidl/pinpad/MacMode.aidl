package com.peldarex.deviceservice.aidl.pinpad;

parcelable MacMode;
