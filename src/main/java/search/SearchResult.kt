package search

import discovery.DiscoveryRecord

/** One page of a catalogue search: the records and the total found. */
data class SearchResult(val total: Int, val records: List<DiscoveryRecord>)
