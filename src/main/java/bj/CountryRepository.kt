package bj

import android.content.Context
import com.galviza.loginapi.bean.Country
import java.util.Locale

/**
 * The countries to pick from: every ISO region, named in the app's language.
 */
class CountryRepository private constructor() {

    fun getCountryArrayList(context: Context): ArrayList<Country> {
        val locale = context.resources.configuration.locales[0]
        return Locale.getISOCountries().mapTo(ArrayList()) { code ->
            Country(Locale("", code).getDisplayCountry(locale), code)
        }
    }

    companion object {
        private val repository by lazy { CountryRepository() }

        fun getInstance(): CountryRepository = repository
    }
}
