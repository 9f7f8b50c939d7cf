package com.basesdk.model.ui_models

/**
 * The state of a request shown on screen: still running, failed, and the error's message.
 */
class ProgressUiModel(val inProgress: Boolean, val error: Boolean, val message: String = "")
