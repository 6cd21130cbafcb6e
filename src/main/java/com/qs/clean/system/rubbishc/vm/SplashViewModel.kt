/*
 * Accepts a SplashRepository as a plain constructor parameter and adds nothing to BaseViewModel.
 */
package com.qs.clean.system.rubbishc.vm

import app.core.data.remote.source.repository.SplashRepository
import com.qs.clean.system.rubbishc.vm.base.BaseViewModel

class SplashViewModel(splashhRepository: SplashRepository) :
    BaseViewModel() {


}
