// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address, its parts and the 6-digit
// administrative-division code (0 when the point is outside GeoCoder's table).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final String mAddress;
    private final AddressComponent mAddressDetail;
    private final int mAdcode;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, int adcode) {
        mAddress = address;
        mAddressDetail = addressDetail;
        mAdcode = adcode;
    }

    public String getAddress() {
        return mAddress;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }

    public int getAdcode() {
        return mAdcode;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;

        AddressComponent(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }
}
