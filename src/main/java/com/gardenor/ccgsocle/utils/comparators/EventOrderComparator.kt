package com.gardenor.ccgsocle.utils.comparators

import com.basesdk.model.interfaces.IEvent

/**
 * Orders events by their rank, then by their start date.
 */
class EventOrderComparator : Comparator<IEvent> by compareBy({ it.order }, { it.startDate })
