package com.welderex.shop.pojo

/** A province of the shipped China cities list (assets json/ChinaCitys.json), with its cities and their areas. */
class LocationAreaInfo {
    var province: String? = null
    var cities: List<CityInfo>? = null

    class CityInfo {
        var city: String? = null
        var areas: List<AreaInfo>? = null
    }

    class AreaInfo {
        var area: String? = null
    }
}
