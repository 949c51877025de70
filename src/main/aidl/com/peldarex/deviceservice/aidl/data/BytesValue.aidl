package com.peldarex.deviceservice.aidl.data;

parcelable BytesValue;
