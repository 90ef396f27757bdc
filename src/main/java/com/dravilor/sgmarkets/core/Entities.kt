package com.dravilor.sgmarkets.core
