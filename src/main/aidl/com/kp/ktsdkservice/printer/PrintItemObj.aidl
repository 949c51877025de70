package com.kp.ktsdkservice.printer;

parcelable PrintItemObj;
