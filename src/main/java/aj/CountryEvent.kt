package aj

import com.galviza.loginapi.bean.Country

/**
 * The country picked on the select-country screen.
 */
class CountryEvent(val country: Country?)
