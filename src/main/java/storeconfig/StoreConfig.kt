package storeconfig

import requests.RequestModel

/** The store's configuration: the factory of its access levels. */
class StoreConfig(@JvmField val accessFactory: RequestModel)
