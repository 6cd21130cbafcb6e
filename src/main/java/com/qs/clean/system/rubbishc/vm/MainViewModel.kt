/*
 * Takes a MainRepository as a plain constructor parameter and adds no members beyond what
 * BaseViewModel provides.
 */
package com.qs.clean.system.rubbishc.vm

import androidx.lifecycle.MutableLiveData
import app.core.data.remote.source.repository.MainRepository
import com.qs.clean.system.rubbishc.vm.base.BaseViewModel

class MainViewModel(mainhRepository: MainRepository) : BaseViewModel() {

    init {
        MutableLiveData<Any>()
    }

}
