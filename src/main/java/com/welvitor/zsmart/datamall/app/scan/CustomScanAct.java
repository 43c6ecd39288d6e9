package com.welvitor.zsmart.datamall.app.scan;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scanner screen the top-up page opens to read a voucher's code.
 */
public class CustomScanAct extends CaptureActivity {
}
