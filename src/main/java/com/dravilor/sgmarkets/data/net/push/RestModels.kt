package com.dravilor.sgmarkets.data.net.push
